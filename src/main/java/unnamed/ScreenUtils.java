package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    static {
        com.meituan.android.paladin.a.c(-6015399241093032000L);
    }

    /**
     * Returns the default display of the context's window manager, or null if there is none.
     */
    @SuppressWarnings("deprecation")
    private static Display getDefaultDisplay(Context context) {
        WindowManager wm;
        // An Activity uses its own window manager, and any other context falls back to the window
        // system service.
        if (context instanceof Activity) {
            wm = ((Activity) context).getWindowManager();
        } else {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        Display display = null;
        if (wm != null) {
            display = wm.getDefaultDisplay();
        }
        return display;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Returns a 0x0 point when no display is found, so callers should treat zero as unknown.
     */
    @SuppressWarnings("deprecation")
    public static Point getRealScreenSize(Context context) {
        Display d = getDefaultDisplay(context);
        Point point = new Point();
        if (d != null) {
            d.getRealSize(point);
        }
        return point;
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Tablets: a large screen layout, or a smallest width of 600dp or more.
     */
    public static boolean isLargeScreen(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
                || config.smallestScreenWidthDp >= 600;
    }

    /**
     * A navigation bar takes the difference between the real screen size and the size left to apps.
     */
    @SuppressWarnings("deprecation")
    public static boolean hasNavigationBar(Context context) {
        Display d = getDefaultDisplay(context);
        if (d == null) {
            return false;
        }
        Point real = new Point();
        d.getRealSize(real);
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        return real.y > metrics.heightPixels || real.x > metrics.widthPixels;
    }

    /**
     * The laid-out height, or for a view not laid out yet the height it measures to.
     */
    public static int getViewHeight(View view) {
        if (view == null) {
            return 0;
        }
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
