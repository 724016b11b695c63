package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion and the device screen's size in pixels.
 */
public final class DensityUtils6 {

    private DensityUtils6() {
    }

    /** dp to pixels on the given context's display, rounded. */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
        return Math.round(dp * metrics.density);
    }

    /** The screen's width and height in pixels: {width, height}. */
    public static int[] getWidthAndHeight() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
