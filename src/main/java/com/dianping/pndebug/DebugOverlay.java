/*
 * Shows a DebugInfoView as a floating system window near the bottom-left of the screen, and
 * removes it again. show builds the view and, when none exist yet, the window layout parameters,
 * then adds the view through a WindowManager cached on first use; update refreshes the held view
 * and hide detaches it. The WindowManager and layout parameters are static and shared by every
 * instance, while each instance holds its own view. Every method except isShowing first offers the
 * call to PatchProxy.
 */
package com.dianping.pndebug;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;

import unnamed.DisplayUtils;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugOverlay {
    public static ChangeQuickRedirect changeQuickRedirect;

    private DebugInfoView debugInfoView;
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams overlayParams;

    static {
        PaladinLoader.register("7e0dae2e2004f85fdae34b872466d77e");
    }

    public void show(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport accepts the call, it goes to accessDispatch and the body below
        // never runs; the other methods share this guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "259e4756696c6b38456548845225875e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "259e4756696c6b38456548845225875e");
            return;
        }
        final WindowManager windowManager2 = getWindowManager(context);
        DisplayUtils.getScreenWidth(context);
        final int screenHeight = DisplayUtils.getScreenHeight(context);

        // Params are built only alongside a new view and only while the shared params are null, so
        // the position from the first screen height is reused by later views and instances.
        if (debugInfoView == null) {
            debugInfoView = new DebugInfoView(context);
            if (overlayParams == null) {
                overlayParams = new WindowManager.LayoutParams();
                // API 19 to 23 use TYPE_TOAST; other levels pass TYPE_PHONE to setWindowType,
                // which replaces it from Android O on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    overlayParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                } else {
                    setWindowType(overlayParams, WindowManager.LayoutParams.TYPE_PHONE);
                }
                overlayParams.format = PixelFormat.RGBA_8888;
                // Touches outside the small window reach the app beneath, and the overlay never
                // takes key focus.
                overlayParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                overlayParams.gravity = Gravity.START | Gravity.TOP;
                overlayParams.width = DebugInfoView.layoutWidth;
                overlayParams.height = DebugInfoView.layoutHeight;
                overlayParams.x = DisplayUtils.dp2px(context, 10.0f);
                // With START|TOP gravity, x and y count from the top-left corner, so on a
                // 1920-pixel-high screen the top edge sits at 1920 minus the pixel size of 120 dp.
                overlayParams.y = screenHeight - DisplayUtils.dp2px(context, 120.0f);
            }
        }
        debugInfoView.setParams(overlayParams);
        try {
            // Short-circuiting means canDrawOverlays is evaluated only above Android N; when it
            // returns false nothing is added, yet the view stays held.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N || Settings.canDrawOverlays(context))
                windowManager2.addView(debugInfoView, overlayParams);
        } catch (WindowManager.BadTokenException e) {
            // Clearing the view makes isShowing false, so the next show builds a fresh view while
            // reusing the shared params.
            debugInfoView = null;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // The view is kept here; WindowManager throws this, for example, when the same view is
            // added twice.
            e.printStackTrace();
        }
    }

    public void update() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f59925efa1fd60518d2d63388099864d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f59925efa1fd60518d2d63388099864d");
            return;
        }
        // Without a held view the call does nothing.
        if (debugInfoView != null) {
            debugInfoView.refreshCounts();
        }
    }

    public void hide(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "15b6da8cfc7107eca387a59523f05e91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "15b6da8cfc7107eca387a59523f05e91");
            return;
        }
        if (debugInfoView != null) {
            // A held view with no parent is left in place and the method returns, so a later show
            // reuses it.
            if (debugInfoView.getParent() != null) {
                final WindowManager windowManager2 = getWindowManager(context);
                windowManager2.removeView(debugInfoView);
            } else {
                return;
            }
            debugInfoView = null;
        }
    }

    public boolean isShowing() {
        return debugInfoView != null;
    }

    private WindowManager getWindowManager(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a1f6d7ab17f66314c8829e10fc0a9adc", 4611686018427387904L)) {
            return (WindowManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a1f6d7ab17f66314c8829e10fc0a9adc");
        }
        // The first context's window service is cached statically and serves all later calls and
        // instances.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    // On Android O and later the legacy system window types are mapped to TYPE_APPLICATION_OVERLAY.
    public static void setWindowType(@NonNull WindowManager.LayoutParams lp, int type) {
        Object[] objArr = {lp, Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "819ce855a86bcf1fdb8be309c5b1b1df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "819ce855a86bcf1fdb8be309c5b1b1df");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (type == WindowManager.LayoutParams.TYPE_PHONE
                || type == WindowManager.LayoutParams.TYPE_PRIORITY_PHONE
                || type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                || type == WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY
                || type == WindowManager.LayoutParams.TYPE_SYSTEM_ERROR)) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // With a null lp nothing is written, though the type is still mapped.
        if (lp != null) {
            lp.type = type;
        }
    }
}
