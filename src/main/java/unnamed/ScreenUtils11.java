/*
 * Estimates the navigation bar height in pixels by comparing the display's full height with its
 * usable height, capped by the system navigation_bar_height dimension. It returns 0 whenever no
 * bar space is found or anything throws.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenUtils11 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6054442539801710507L);
    }

    public static int getNavigationBarHeight(Context context) {
        ChangeQuickRedirect changeQuickRedirect = ScreenUtils11.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 11741964)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 11741964)).intValue();
        }
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int heightPixels = displayMetrics.heightPixels;
            // getRealMetrics overwrites the same DisplayMetrics object, which is why the usable
            // height is saved into heightPixels first.
            display.getRealMetrics(displayMetrics);
            // The real height minus the usable height is the space taken by the navigation bar
            int navigationBarHeight = displayMetrics.heightPixels - heightPixels;
            if (navigationBarHeight <= 0) {
                return 0;
            }
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            // Worked example: a full height of 2400 and a usable height of 2280 give 120. If the
            // system dimension is 126, the result is min(126, 120) = 120; without that resource it
            // is also 120.
            return resourceId > 0 ? Math.min(res.getDimensionPixelSize(resourceId), navigationBarHeight) : navigationBarHeight;
        } catch (Throwable t) {
            return 0;
        }
    }
}
