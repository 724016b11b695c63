/*
 * Base screen for login activities built on the tab activity. Subclasses supply a layout id and
 * the BizLoginView inside it. onCreate locks portrait, installs that layout, styles the toolbar
 * from BizThemeManager.THEME and links the login view's forget-account control to this activity.
 * Later lifecycle events reach the same view: onPause drops its observable subscriptions and
 * onActivityResult passes results on, so getLoginView must keep returning a non-null view. Each
 * method first asks PatchProxy.isSupport and, when it says yes, hands the call to accessDispatch
 * instead of running the body.
 */
package com.meituan.epassport.modules.login.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.meituan.epassport.R;
import com.meituan.epassport.dialog.FindAccountChoiceDialog;
import com.meituan.epassport.theme.BizThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.epassport.base.BaseTabActivity;
import com.meituan.epassport.base.BaseToolbarActivity;

@Deprecated
public abstract class BaseLoginActivity extends BaseTabActivity implements View.OnClickListener {

    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class; being static,
     * one value applies to all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseLoginActivity() {
        // The constructor has no return after dispatching because it has no body to skip; the
        // instance is built either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5301c7465164fe18a3d7085eb5039e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5301c7465164fe18a3d7085eb5039e1", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "077a63687e6fc9505b00c200af6ef5ee", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "077a63687e6fc9505b00c200af6ef5ee", new Class[]{Bundle.class}, Void.TYPE);
            // This return skips all setup below, super.onCreate included, whenever PatchProxy
            // takes the call.
            return;
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout has to be installed before getLoginView is read below, since the check there
        // expects this layout to contain a BizLoginView.
        initContentView(getLoginLayoutId(), true);

        setToolbarTitle(R.string.biz_account_login);
        setToolbarTitleSize(18.0F);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        if (getIntent().getFlags() != 0x10008000) {
            // The comparison is exact equality, so an intent with those two flags plus any other
            // flag still gets the themed back button; only the exact pair skips it.
            setBackButtonImage(BizThemeManager.THEME.getBackButtonDrawable());
        }
        // -1 means the theme gives no right-top text; the text size and colour below are applied
        // in both cases.
        if (BizThemeManager.THEME.getLoginRightTopTxt() != -1) {
            setRightViewText(BizThemeManager.THEME.getLoginRightTopTxt());
        }
        setRightViewTextSize(18);
        setRightViewTextColor(BizThemeManager.THEME.getThemeColor());
        android.view.View.OnClickListener rightClickListener = BizThemeManager.THEME.getToolbarRightClickListener();
        if (null != rightClickListener) {
            setRightClickListener(rightClickListener);
        }

        BizLoginView loginView = getLoginView();
        if (loginView == null) {
            // A missing login view fails here at creation, because onPause and onActivityResult
            // call getLoginView without a null check.
            throw new RuntimeException("you must include BizLoginView in your layout!");
        } else {
            // Clicks on the forget-account control come back to onClick below.
            loginView.setForgetAccountListener(this);
        }

    }

    /**
     * Layout resource that onCreate passes to initContentView; it must contain the view that
     * getLoginView returns.
     */
    public abstract int getLoginLayoutId();

    /**
     * Read in onCreate, onPause and onActivityResult; onCreate throws on null, and the other two
     * dereference the result unguarded.
     */
    public abstract BizLoginView getLoginView();


    @Override
    public BaseToolbarActivity.UIParams.Builder builder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1831604a55e0298b02b63904675f6d3", 4611686018427387904L, new Class[0], BaseToolbarActivity.UIParams.Builder.class)) {
            return (BaseToolbarActivity.UIParams.Builder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1831604a55e0298b02b63904675f6d3", new Class[0], BaseToolbarActivity.UIParams.Builder.class);
        }
        // Tab UI parameters: title size 18 and the biz_login_tab_normal colour resource for the
        // text.
        return new BaseToolbarActivity.UIParams.Builder()
                .setTitleSize(18)
                .setTextColor(R.color.biz_login_tab_normal);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5cfbfe20b625a1d149436cabe4896a8c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5cfbfe20b625a1d149436cabe4896a8c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The clicked view is ignored, so any click routed to this listener shows
        // FindAccountChoiceDialog through the support fragment manager.
        FindAccountChoiceDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a62f8a259fa415c1c69603889066bfd0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a62f8a259fa415c1c69603889066bfd0", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Subscriptions are dropped on every pause, after super.onPause, not only when the
        // activity is destroyed.
        getLoginView().unSubscribeObservables();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "9baf532143586e654bd5e7ea35ecfa3a", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "9baf532143586e654bd5e7ea35ecfa3a", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The base class sees the result first; the login view then gets the same request code,
        // result code and data unchanged.
        getLoginView().onActivityResult(requestCode, resultCode, data);
    }

}
