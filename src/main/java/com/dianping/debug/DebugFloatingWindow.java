/*
 * Shows and removes a small floating debug view as an overlay window above other content. show()
 * lazily creates the view and, once per process, a static LayoutParams that places it at the right
 * edge at half the screen height; hide() removes it through the same cached WindowManager. The
 * smallView field serves as the showing state: isShowing() reports true whenever it is non-null.
 * Because layoutParams and windowManager are static, every instance of this class shares them.
 */
package com.dianping.debug;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import unnamed.DisplayUtils;
import com.dianping.util.WindowUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugFloatingWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first show() in the process and then handed to every new view, so all views
     * reuse one params object.
     */
    private static WindowManager.LayoutParams layoutParams;
    private static WindowManager windowManager;
    private DebugWindowSmallView smallView;

    static {
        com.meituan.android.paladin.b.a("d96bc6fa57d7a2cbda390cee598ede3c");
    }

    public void show(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c9b519bb9e8c921424cdd449de0b3991", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c9b519bb9e8c921424cdd449de0b3991");
            return;
        }
        WindowManager windowManager2 = getWindowManager(context);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        // An existing view is reused; a new one is built only after hide() or a BadTokenException
        // has cleared the field.
        if (this.smallView == null) {
            this.smallView = new DebugWindowSmallView(context);
            if (layoutParams == null) {
                layoutParams = new WindowManager.LayoutParams();
                // From KitKat through M the window uses type 2005 (TYPE_TOAST); on other versions,
                // type 2002 (TYPE_PHONE) is passed to WindowUtils.setWindowType.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    layoutParams.type = 2005;
                } else {
                    WindowUtils.setWindowType(layoutParams, 2002);
                }
                layoutParams.format = 1;
                // 40 is FLAG_NOT_FOCUSABLE (8) | FLAG_NOT_TOUCH_MODAL (32), so key input and
                // touches outside the view still reach the window beneath. Format 1 is RGBA_8888.
                layoutParams.flags = 40;
                // 8388659 is Gravity.START | Gravity.TOP, so x and y are offsets from the top-left
                // corner.
                layoutParams.gravity = 8388659;
                layoutParams.width = DebugWindowSmallView.windowWidth;
                layoutParams.height = DebugWindowSmallView.windowHeight;
                // Example: on a 1080x1920 screen, x = 1080 and y = 960, which is the right edge at
                // mid-height.
                layoutParams.x = screenWidth;
                layoutParams.y = screenHeight / 2;
            }
        }
        this.smallView.setParams(layoutParams);
        try {
            // Up to N, the view is added without a runtime check; on O and later it is added only
            // if overlay permission is granted. Otherwise nothing is added, but smallView keeps
            // its value.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N || Settings.canDrawOverlays(context)) {
                windowManager2.addView(this.smallView, layoutParams);
            }
        } catch (WindowManager.BadTokenException e) {
            // A BadTokenException clears the view so the next show() builds a new one. An
            // IllegalStateException, which addView throws for a view that is already attached,
            // leaves the view in place.
            this.smallView = null;
            e.printStackTrace();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        }
    }

    public void hide(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1643fc57635af097dc1b5ee60d9042c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1643fc57635af097dc1b5ee60d9042c4");
            return;
        }
        DebugWindowSmallView debugWindowSmallView = this.smallView;
        // The view is removed only if it is attached; the field is cleared only after a removal.
        if (debugWindowSmallView != null && debugWindowSmallView.getParent() != null) {
            getWindowManager(context).removeView(this.smallView);
            this.smallView = null;
        }
    }

    public boolean isShowing() {
        // Reports whether a view object exists, not whether it is attached to a window.
        return this.smallView != null;
    }

    private WindowManager getWindowManager(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "23b808a72b5da878e93e10b560e80350", 4611686018427387904L)) {
            return (WindowManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "23b808a72b5da878e93e10b560e80350");
        }
        // Cached from the first context passed in; contexts passed to later calls are not used for
        // the lookup.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService("window");
        }
        return windowManager;
    }
}
