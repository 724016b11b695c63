package unnamed;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp to px with the given display metrics.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static float dpToPx(float dp, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /** Rounded to whole pixels. */
    public static int intDpToPx(int dp, DisplayMetrics metrics) {
        return Math.round(dpToPx(dp, metrics));
    }
}
