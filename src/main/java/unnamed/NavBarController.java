/*
 * Turns page-level requests into changes on a KnbNavigationBar and its host Activity. Four setters
 * each switch one corner button between a caller-supplied ShareInfo2 and that button's reset
 * state; setToolbarVisible shows or hides the whole bar, applyStatusBarStyle styles and colors the
 * window's status bar, and closePage finishes the activity. All of them share the three fields set
 * in the constructor, and pageState decides the bar's default visibility and whether the status
 * bar may be recolored. Every method returns early when a patch redirect claims it.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.meituan.android.knb.bridge.api.webview_api.KnbStatusBarStyleParam;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.viewManager.KnbNavigationBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NavBarController implements KnbPageContainer {
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5735418225689020379L);
    }

    public Activity activity;
    public KnbNavigationBar navBar;
    /**
     * setToolbarVisible dereferences this and applyStatusBarStyle passes it on, so it must be
     * non-null by the time those run.
     */
    public BundleInfo3 pageState;

    public NavBarController(@NonNull Activity activity, @NonNull KnbNavigationBar navBar, BundleInfo3 pageState) {
        Object[] args = {activity, navBar, pageState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7150319)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7150319);
            return;
        }
        this.activity = activity;
        this.navBar = navBar;
        this.pageState = pageState;
    }

    @Override
    public void setTitleVisible(ShareInfo2 shareInfo2, boolean visible) {
        Object[] args = {shareInfo2, new Byte(visible ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1722817)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1722817);
            return;
        }
        // visible false hands shareInfo2 to setRLButton; visible true calls resetRLButton and
        // ignores shareInfo2.
        if (!visible) {
            navBar.setRLButton(shareInfo2);
        } else {
            navBar.resetRLButton();
        }
    }

    @Override
    public void setToolbarVisible(FeatureSwitch params, boolean visible) {
        Object[] args = {params, new Byte(visible ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6353574)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6353574);
            return;
        }
        // With visible true, params is ignored and the page's own setting wins: if isNavBarHidden
        // is true the bar becomes GONE even though showing was requested.
        if (visible) {
            if (pageState.isNavBarHidden()) {
                navBar.setVisibility(View.GONE);
            } else {
                navBar.setVisibility(View.VISIBLE);
            }
            return;
        }

        // A null params with visible false leaves the bar exactly as it is.
        if(params == null){
            return;
        }

        // enabled true hides the bar and false shows it.
        if (params.enabled) {
            navBar.setVisibility(View.GONE);
        } else {
            navBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean applyStatusBarStyle(KnbStatusBarStyleParam param) {
        Object[] args = {param};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14691036)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14691036);
        }
        Window window = activity.getWindow();
        if (window == null) {
            KnbLog.e("knb_core", "KnbBridgeExtension", "window is null");
            return false;
        }
        if (param == null) {
            KnbLog.e("knb_core", "KnbBridgeExtension", "param is null");
            return false;
        }

        // With the status bar hidden, only the foreground style is applied and false is returned,
        // because no background color is set.
        if (KnbRequestUtils.isStatusBarHidden(pageState)) {
            //set status bar foreground
            WindowStatusBarUtils.setStatusBarForeground(window, param.style);

            KnbLog.j("knb_core", "KnbBridgeExtension", "status bar is hidden, can not set status bar background");
            return false;
        }

        int color;
        // An unparseable backgroundColor is not treated as a failure: only the style is applied,
        // and the method returns true if that succeeds.
        try {
            color = ColorUtil.parseColor(param.backgroundColor);
        } catch (Exception e) {
            //set status bar foreground
            try {
                WindowStatusBarUtils.setStatusBarStyle(window, param.style);
                return true;
            } catch (Exception e1) {
                KnbLog.f("knb_core", "KnbBridgeExtension", "setStatusBarStyle failed", e1);
            }
            return false;
        }

        //set status bar background and foreground
        try {
            // Style and color go in one call; any exception is logged and turns into false.
            WindowStatusBarUtils.setStatusBarStyleAndColor(window, param.style, color);
        } catch (Exception e) {
            KnbLog.f("knb_core", "KnbBridgeExtension", "setStatusBarStyle failed", e);
            return false;
        }
        return true;
    }

    @Override
    public void closePage() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15062691)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15062691);
            return;
        }
        // This check keeps finish from running on an activity that is already finishing or
        // destroyed.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    @Override
    public void setRefreshEnabled(ShareInfo2 shareInfo2, boolean visible) {
        Object[] args = {shareInfo2, new Byte(visible ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8837805)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8837805);
            return;
        }
        // The same pattern as setTitleVisible, applied to the LR button.
        if (!visible) {
            navBar.setLRButton(shareInfo2);
        } else {
            navBar.resetLRButton();
        }
    }

    @Override
    public void setShareEnabled(ShareInfo2 shareInfo2, boolean visible) {
        Object[] args = {shareInfo2, new Byte(visible ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1084330)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1084330);
            return;
        }
        // The same pattern, applied to the RR button.
        if (!visible) {
            navBar.setRRButton(shareInfo2);
        } else {
            navBar.resetRRButton();
        }
    }

    @Override
    public void setMenuVisible(ShareInfo2 shareInfo2, boolean visible) {
        Object[] args = {shareInfo2, new Byte(visible ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9607376)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9607376);
            return;
        }
        // The same pattern, applied to the LL button.
        if (!visible) {
            navBar.setLLButton(shareInfo2);
        } else {
            navBar.resetLLButton();
        }
    }
}
