package unnamed;

import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;

public abstract class ColorUtils {

    private ColorUtils() {
        // Utils class
    }

    /**
     * Set the alpha component of {@code color} to be {@code alpha}.
     */
    @ColorInt
    public static int withAlpha(@ColorInt int color,
                                        @IntRange(from = 0, to = 255) int alpha) {
        // Keeps RGB and replaces the top byte: 0xFF336699 with alpha 0x80 gives 0x80336699. Bits
        // of alpha above 255 are lost.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /**
     * Parses {@code colorStr} (e.g. "#RRGGBB" or "#AARRGGBB"); gives {@code defaultColor} when it
     * is empty or not a colour.
     */
    @ColorInt
    public static int parseColor(String colorStr, @ColorInt int defaultColor) {
        return ColorUtils3.parseColorOrDefault(colorStr, defaultColor);
    }
}
