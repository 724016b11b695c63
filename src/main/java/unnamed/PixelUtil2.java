package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts between the dp (dip) values of styles and the pixels of the screen, under each of the names the
 * renderer uses.
 */
public class PixelUtil2 {
    private PixelUtil2() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    private static float density() {
        return metrics().density;
    }

    // ---------------------------------------------------------------- dp to px

    public static float toPixelFromDIP(double value) {
        return (float) (value * density());
    }

    public static float toPixelFromIntDIP(double value) {
        return toPixelFromDIP(value);
    }

    public static float toPixel(double value) {
        return toPixelFromDIP(value);
    }

    public static float toPixelFromFloat(float value) {
        return toPixelFromDIP(value);
    }

    public static float dipToPx(float value) {
        return toPixelFromDIP(value);
    }

    public static int dipToPxInt(float value) {
        return Math.round(toPixelFromDIP(value));
    }

    public static int dpToPx(double value) {
        return Math.round(toPixelFromDIP(value));
    }

    // ---------------------------------------------------------------- px to dp

    public static float toDIPFromPixel(float value) {
        return value / density();
    }

    public static float toDipFromPixel(float value) {
        return toDIPFromPixel(value);
    }

    public static float toDip(float value) {
        return toDIPFromPixel(value);
    }

    public static float toDp(float value) {
        return toDIPFromPixel(value);
    }

    public static float pxToDp(float value) {
        return toDIPFromPixel(value);
    }

    public static float pxToDip(float value) {
        return toDIPFromPixel(value);
    }

    public static float pixelToDip(float value) {
        return toDIPFromPixel(value);
    }

    /**
     * A px value as style text, without a trailing ".0" (16.0 gives "16", 16.5 gives "16.5").
     */
    public static String formatPx(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
