package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

/**
 * Conversions between dp, sp and pixels, and the sizes of the screen, the status bar and the
 * title bar. {@link #init} keeps the application's display metrics for calls without a context.
 */
public class DisplayUtils {

    private static DisplayMetrics metrics;

    private DisplayUtils() {
    }

    public static void init(Context context) {
        if (context != null) {
            metrics = context.getApplicationContext() != null
                    ? context.getApplicationContext().getResources().getDisplayMetrics()
                    : context.getResources().getDisplayMetrics();
        }
    }

    private static DisplayMetrics metrics(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        return metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
    }

    /** dp to whole pixels, rounded to the nearest. */
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Pixels to whole dp, rounded to the nearest. */
    public static int px2dp(Context context, float px) {
        return Math.round(px / metrics(context).density);
    }

    /** Pixels to whole dp, rounded to the nearest. */
    public static int px2dip(Context context, float px) {
        return Math.round(px / metrics(context).density);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / metrics(context).density);
    }

    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    public static int pxToSp(Context context, float px) {
        return Math.round(px / metrics(context).scaledDensity);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    /** The status bar's height from the system dimension, 0 when the system has none. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The height of the window's title bar: how far the content view starts below the top of the
     * window (0 before layout, or for a context that is no activity).
     */
    public static int getTitleBarHeight(Context context) {
        if (!(context instanceof Activity)) {
            return 0;
        }
        Window window = ((Activity) context).getWindow();
        if (window == null) {
            return 0;
        }
        View content = window.findViewById(Window.ID_ANDROID_CONTENT);
        return content == null ? 0 : content.getTop();
    }
}
