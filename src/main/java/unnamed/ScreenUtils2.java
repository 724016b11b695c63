/*
 * Static helpers for screen geometry: screen width and height in pixels, the top of a window's
 * visible frame, and a test of whether a screen point falls inside a view. Width and height are
 * stored in static fields after the first measurement, so later calls return that first value even
 * if the display size changes. Each method first goes through the PatchProxy dispatch.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenUtils2 {
  static {
    com.meituan.android.paladin.a.c(-6270824387713314611L);
  }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero means not yet measured; any positive value is returned as is.
     */
    public static int screenHeight; //缓存一份
    public static int screenWidth;  //缓存一份

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        ChangeQuickRedirect changeQuickRedirect = ScreenUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context},null,changeQuickRedirect,4392064)) {
            return (int)PatchProxy.accessDispatch(new Object[]{context},null,changeQuickRedirect,4392064);
        }
        // A null context logs an error and returns 0 without filling the cache.
        if (context == null) {
            Logger20.logError("Can't get screen size while the activity is null!");
            return 0;
        }
        // The context must still be non-null even when the cached value is used.
        if (screenHeight > 0) {
            return screenHeight;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Reads the default display's metrics through the window service; the width getter
            // follows the same steps.
            manager.getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
            return screenHeight;
        }
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        ChangeQuickRedirect changeQuickRedirect = ScreenUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context},null,changeQuickRedirect,552414)) {
            return (int)PatchProxy.accessDispatch(new Object[]{context},null,changeQuickRedirect,552414);
        }
        if (context == null) {
            Logger20.logError("Can't get screen size while the activity is null!");
            return 0;
        }
        if (screenWidth > 0) {
            return screenWidth;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            return screenWidth;
        }
    }

    /**
     * 取得状态栏高度
     */
    public static int getStatusBarHeight(Window window) {
        ChangeQuickRedirect changeQuickRedirect = ScreenUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{window},null,changeQuickRedirect,1711040)) {
            return (int)PatchProxy.accessDispatch(new Object[]{window},null,changeQuickRedirect,1711040);
        }
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // The visible frame's top edge, in screen pixels, is taken as the status bar height.
        return rect.top;
    }

    public static boolean isPointInView(float x, float y, View view) {
        ChangeQuickRedirect changeQuickRedirect = ScreenUtils2.changeQuickRedirect;
        if(PatchProxy.isSupport(new Object[]{new Float(x), new Float(y), view}, null, changeQuickRedirect, 10872081)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y), view}, null, changeQuickRedirect, 10872081);
        }
        int[] location = new int[2];
        // Fills location with the view's left and top on screen, so x and y must be in screen
        // coordinates too.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // The comparisons are strict, so edge points fall outside: for a view at left 100 with
        // width 50, x = 100 and x = 150 give false, and x = 149.5 gives true.
        return x > left && x < left + view.getWidth() && y > top && y < top + view.getHeight() ;
    }
}
