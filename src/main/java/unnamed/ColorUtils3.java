/*
 * Turns a color string into an Android color int, falling back to the caller's default when the
 * string is blank or Color.parseColor throws, which is also logged.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextUtils;

public class ColorUtils3 {
    public static int parseColorOrDefault(String colorStr, @ColorInt int i) {
        if (TextUtils.isEmpty(colorStr) || TextUtils.isEmpty(colorStr.trim())) {
            return i;
        }
        try {
            return Color.parseColor(colorStr.trim());
        } catch (Exception e) {
            com.rentenia.android.logger.KLLogger.getInstance().error(e, "parseColor() error");
            return i;
        }
    }

    public static int parseColor2(String colorStr) {
        // -1 is Color.WHITE as an int.
        return parseColorOrDefault(colorStr, -1);
    }
}
