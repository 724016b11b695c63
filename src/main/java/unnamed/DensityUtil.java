package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion and the screen's size.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /** dp to pixels on the given context's display, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }

    /** dp to pixels on the device's display. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Web (CSS) pixels, which are dp, to device pixels. */
    public static int toPx(Context context, int cssPx) {
        return dpToPx(context, cssPx);
    }

    /** The same as dpToPx, under the name the guide views use. */
    public static int dip2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }
}
