/*
 * Shows a small overlay view as a floating window and removes it again. show creates the view on
 * demand, builds the shared LayoutParams once, and adds the view to the system WindowManager when
 * overlay drawing is allowed. hide detaches the view and drops the reference to it. The
 * WindowManager and LayoutParams are static, so every instance shares them, while each instance
 * keeps its own view. isShowing only reports whether that view reference is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import com.dianping.debug.DebugWindowSmallView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugFloatWindow {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static WindowManager windowManager;

    public static WindowManager.LayoutParams layoutParams;

    public DebugWindowSmallView smallView;

    static {
        com.meituan.android.paladin.Paladin.record(239475917692959991L);
    }

    /**
     * Caches the first WindowManager obtained from a Context in the static field, so later calls
     * with any other Context reuse it.
     */
    private WindowManager getWindowManager(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13272600)) {
            return (WindowManager) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13272600);
        } else {
            if (DebugFloatWindow.windowManager == null) {
                DebugFloatWindow.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            return DebugFloatWindow.windowManager;
        }
    }

    public void show(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15562957)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15562957);
            return;
        }
        WindowManager wm = getWindowManager(context);
        int screenWidth = DisplayUtils2.getScreenWidth(context);
        int screenHeight = DisplayUtils2.getScreenHeight(context);
        // The view and params are built only when no view exists. A second show while a view is
        // set reuses both and tries to add the same view again; the IllegalStateException branch
        // below then only logs.
        if (smallView == null) {
            smallView = new DebugWindowSmallView(context);
            if (DebugFloatWindow.layoutParams == null) {
                DebugFloatWindow.layoutParams = new WindowManager.LayoutParams();
                // Up to API 23 the toast window type is used. On newer releases the type goes
                // through WindowTypeCompat, with TYPE_PHONE as the requested value.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    DebugFloatWindow.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                } else {
                    WindowTypeCompat.setWindowType(DebugFloatWindow.layoutParams, WindowManager.LayoutParams.TYPE_PHONE);
                }
                DebugFloatWindow.layoutParams.format = PixelFormat.RGBA_8888;
                // The window is not focusable and not touch-modal, so key input stays with the app
                // beneath it and touches outside the window's bounds pass through.
                DebugFloatWindow.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                DebugFloatWindow.layoutParams.gravity = Gravity.START | Gravity.TOP;
                DebugFloatWindow.layoutParams.width = DebugWindowSmallView.windowWidth;
                DebugFloatWindow.layoutParams.height = DebugWindowSmallView.windowHeight;
                // With gravity START|TOP, x and y are offsets from the top-left corner. Example:
                // on a 1080x1920 screen the window is requested at x=1080, y=960.
                DebugFloatWindow.layoutParams.x = screenWidth;
                DebugFloatWindow.layoutParams.y = screenHeight / 2;
            }
        }
        smallView.setParams(DebugFloatWindow.layoutParams);
        try {
            // From API 25 on, the view is added only if Settings.canDrawOverlays allows it.
            // Otherwise show does nothing further, yet smallView stays set, so isShowing returns
            // true.
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.N || Settings.canDrawOverlays(context))) {
                wm.addView(smallView, DebugFloatWindow.layoutParams);
            }
        } catch (WindowManager.BadTokenException e) {
            smallView = null;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void hide(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13260962)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13260962);
            return;
        }
        // Removal happens only when the view is attached and has a parent. A view that was created
        // but never added stays referenced.
        if (this.smallView != null && this.smallView.getParent() != null) {
            WindowManager wm = getWindowManager(context);
            wm.removeView(this.smallView);
            this.smallView = null;

        }
    }

    public boolean isShowing() {
        return smallView != null;
    }
}
