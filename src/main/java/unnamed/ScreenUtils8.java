/*
 * Static helpers that measure an Activity's display to decide whether a navigation bar exists,
 * whether it is shown and how tall it is. getNavigationBarHeight combines the two checks with a
 * system dimension lookup. The remaining getters read two static DisplayMetrics fields that this
 * class never assigns.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenUtils8 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static DisplayMetrics realMetrics;
    public static DisplayMetrics metrics;

    static {
        com.meituan.android.paladin.a.c(8250058268245305729L);
    }

    public static boolean hasNavigationBar(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9437638)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9437638)).booleanValue();
        }
        // Real metrics cover the whole display, while plain metrics cover only the area given to
        // apps; any shortfall in width or height is taken as a navigation bar. Example: real
        // 1080x2400 against 1080x2280 leaves 120, so the method returns true.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        int realHeight = displayMetrics.heightPixels;
        int realWidth = displayMetrics.widthPixels;
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        display.getMetrics(displayMetrics2);
        int Height = displayMetrics2.heightPixels;
        int Width = displayMetrics2.widthPixels;
        if (realWidth - Width <= 0 && realHeight - Height <= 0) {
            return false;
        }
        return true;
    }

    public static int getNavigationBarHeight(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9678009)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9678009)).intValue();
        }
        int navigationBarHeight = 0;
        // A null activity yields 0. isNavigationBarShown runs before hasNavigationBar, and both
        // must be true before any height is read.
        if (activity != null && isNavigationBarShown(activity) && hasNavigationBar(activity)) {
            int resourceId = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
            // Checks only that the config_showNavigationBar resource exists, not its value; the
            // height then comes from the system navigation_bar_height dimension, in pixels.
            if (resourceId != 0) {
                navigationBarHeight = activity.getResources().getDimensionPixelSize(activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
            }
        }
        return navigationBarHeight;
    }

    public static boolean isNavigationBarShown(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11037657)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11037657)).booleanValue();
        }
        Display defaultDisplay = activity.getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        View decorView = activity.getWindow().getDecorView();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape the bar counts as
        // shown when the content view's width differs from the real display width.
        if (2 == activity.getResources().getConfiguration().orientation) {
            if (point.x != decorView.findViewById(android.R.id.content).getWidth()) {
                return true;
            }
            return false;
        }
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        float f = ColorUtils4.dpToPx(10.0F);
        // In portrait, the gap between the real height and the bottom of the visible frame must
        // lie strictly between 10 dp and 100 dp. Example: if dpToPx yields 30 and 300, a real
        // height of 2400 with a bottom of 2274 gives 126, which is inside the range, so the result
        // is true; a gap near 900 fails the upper bound.
        if (f < point.y - rect.bottom && point.y - rect.bottom < ColorUtils4.dpToPx(100.0F)) {
            return true;
        }
        return false;
    }

    /**
     * Density comes from realMetrics and sizes come from metrics or realMetrics; each getter
     * throws NullPointerException while its field is null.
     */
    public static float getDensity() {
        return realMetrics.density;
    }

    public static int getHeight() {
        return metrics.heightPixels;
    }

    public static int getWidth() {
        return metrics.widthPixels;
    }

    public static int getRealHeight() {
        return realMetrics.heightPixels;
    }

    public static int getRealWidth() {
        return realMetrics.widthPixels;
    }
}
