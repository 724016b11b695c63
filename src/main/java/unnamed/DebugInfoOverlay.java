/*
 * Shows a DebugInfoView as a floating, non-focusable window near the bottom-left of the screen.
 * The WindowManager and LayoutParams are static, so they are built once and shared by every
 * instance, while each instance owns its own view. show creates the view on first use and adds it
 * only when the system allows overlays. hide removes the view only if it is attached, and refresh
 * asks the current view to update its counts. setWindowType maps legacy overlay window types to
 * one accepted on Android O and later.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;

import com.dianping.pndebug.DebugInfoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugInfoOverlay {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached from the Context of the first getWindowManager call and reused afterwards.
     */
    public static WindowManager windowManager;
    /**
     * Built by the first show and then reused, so its vertical position reflects the screen height
     * measured at that time.
     */
    public static WindowManager.LayoutParams layoutParams;
    /**
     * Non-null from show until hide or a BadTokenException; isShowing reports only this, not
     * whether the view is attached.
     */
    public DebugInfoView infoView;

    static {
        com.meituan.android.paladin.a.c(-6562055092946456799L);
    }

    private WindowManager getWindowManager(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DebugInfoOverlay.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6911049)) {
            return (WindowManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6911049);
        }
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public static void setWindowType(@NonNull WindowManager.LayoutParams layoutParams, int windowType) {
        Object[] objArr = {layoutParams, Integer.valueOf(windowType)};
        ChangeQuickRedirect changeQuickRedirect = DebugInfoOverlay.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5904139)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5904139);
            return;
        }
        // From Android O on, these legacy system window types are replaced with 2038
        // (TYPE_APPLICATION_OVERLAY); for example, TYPE_PHONE (2002) passed by show becomes 2038.
        // Other types, and any type on older releases, keep the given value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (windowType == 2002 || windowType == 2007 || windowType == 2003 || windowType == 2006 || windowType == 2010)) {
            windowType = 2038;
        }
        // A null params argument is tolerated despite the annotation, and the method then does
        // nothing.
        if (layoutParams != null) {
            layoutParams.type = windowType;
        }
    }

    public void show(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DebugInfoOverlay.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6355727)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6355727);
            return;
        }

        WindowManager wm = getWindowManager(context);
        DisplayUtils2.getScreenWidth(context);
        int screenHeight = DisplayUtils2.getScreenHeight(context);

        if (infoView == null) {
            infoView = new DebugInfoView(context);
            if (layoutParams == null) {
                layoutParams = new WindowManager.LayoutParams();
                // Up to Android M a toast window type is used; on later versions setWindowType
                // picks the type.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                } else {
                    setWindowType(layoutParams, WindowManager.LayoutParams.TYPE_PHONE);
                }
                layoutParams.format = PixelFormat.RGBA_8888;
                // The window is neither focusable nor touch-modal, so key input and touches
                // outside the overlay still reach the app beneath.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                layoutParams.gravity = Gravity.START | Gravity.TOP;
                layoutParams.width = DebugInfoView.layoutWidth;
                layoutParams.height = DebugInfoView.layoutHeight;
                layoutParams.x = DisplayUtils2.dp2px(context, 10.0f);
                // Places the window 10 dp from the left edge and 120 dp above the bottom of the
                // screen.
                layoutParams.y = screenHeight - DisplayUtils2.dp2px(context, 120.0f);
            }
        }

        infoView.setParams(layoutParams);

        try {
            // Above Android N the view is added only with the draw-over-apps permission; without
            // it the view is created but stays detached.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N || Settings.canDrawOverlays(context)) {
                wm.addView(infoView, layoutParams);
            }
        } catch (WindowManager.BadTokenException e) {
            infoView = null;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void hide(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DebugInfoOverlay.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11940223)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11940223);
            return;
        }
        // There is nothing to remove when no view exists or it was never attached.
        if (infoView == null || infoView.getParent() == null) {
            return;
        }

        WindowManager wm = getWindowManager(context);
        wm.removeView(infoView);
        // Cleared so that the next show creates a new view.
        infoView = null;
    }

    public void refresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DebugInfoOverlay.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7910470)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7910470);
            return;
        }
        if (infoView != null) {
            infoView.refreshCounts();
        }
    }

    public boolean isShowing() {
        return infoView != null;
    }
}
