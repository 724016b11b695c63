package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import com.sankuai.waimai.mach.utils.UiUtil;

import java.util.ArrayList;

public final class NumberParser {
    /**
     * Returns defVal for null, blank, non-numeric or out-of-range text. Whitespace is trimmed
     * first, so " 42 " gives 42.
     */
    public static int parseIntOrDefault(String text, int defVal) {
        if (!TextUtils.isEmpty(text)) {
            text = text.trim();
            try {
                // Catches input that was only whitespace before trimming.
                if (!TextUtils.isEmpty(text)) {
                    return Integer.parseInt(text);
                }
            } catch (Exception e) {
            }
        }
        return defVal;
    }

    public static long parseLongOrDefault(String text, long defVal) {
        if (!TextUtils.isEmpty(text)) {
            text = text.trim();
            try {
                if (!TextUtils.isEmpty(text)) {
                    return Long.parseLong(text);
                }
            } catch (Exception e) {
            }
        }
        return defVal;
    }

    /**
     * Returns 0 for null, blank or non-numeric text. Whitespace is trimmed first.
     */
    public static float parseFloat(String text) {
        if (!TextUtils.isEmpty(text)) {
            text = text.trim();
            try {
                if (!TextUtils.isEmpty(text)) {
                    return Float.parseFloat(text);
                }
            } catch (Exception e) {
            }
        }
        return 0f;
    }

    /**
     * A number given as a Number or as numeric text; anything else (null, bad text) gives 0.
     */
    public static double parse(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (Exception e) {
                return 0d;
            }
        }
        return 0d;
    }

    /** As parse, as a float. */
    public static float toFloat(Object value) {
        return (float) parse(value);
    }

    /**
     * The number before a trailing "%", as layout percentages take it: "50%" gives 50. Text
     * without "%" is read as the number itself; bad text gives 0.
     */
    public static float parsePercent(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0f;
        }
        text = text.trim();
        if (text.endsWith("%")) {
            text = text.substring(0, text.length() - 1);
        }
        return parseFloat(text);
    }

    /**
     * A dimension in pixels: "px" is taken as pixels, "dp"/"dip" or no unit as
     * density-independent pixels. Bad text gives 0.
     */
    public static float parsePixel(String text) {
        return UiUtil.parseDimension(text);
    }

    /**
     * Returns defVal for null, blank or unparseable text; "#RRGGBB", "#AARRGGBB" and the color
     * names Color.parseColor knows are accepted.
     */
    public static int parseColor(String text, int defVal) {
        if (!TextUtils.isEmpty(text)) {
            try {
                return Color.parseColor(text.trim());
            } catch (Exception e) {
            }
        }
        return defVal;
    }

    /**
     * Splits a shorthand value such as "4 8" at runs of whitespace; null or blank text gives an
     * empty list.
     */
    public static ArrayList<String> splitValues(String text) {
        ArrayList<String> values = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String part : text.trim().split("\\s+")) {
                if (!part.isEmpty()) {
                    values.add(part);
                }
            }
        }
        return values;
    }

    /**
     * Compares dotted versions part by part as numbers: negative when v1 is older, 0 when equal,
     * positive when newer. A missing or non-numeric part counts as 0, so "1.2" equals "1.2.0".
     */
    public static int compareVersions(String v1, String v2) {
        String[] parts1 = TextUtils.isEmpty(v1) ? new String[0] : v1.trim().split("\\.");
        String[] parts2 = TextUtils.isEmpty(v2) ? new String[0] : v2.trim().split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            long p1 = i < parts1.length ? parseLongOrDefault(parts1[i], 0L) : 0L;
            long p2 = i < parts2.length ? parseLongOrDefault(parts2[i], 0L) : 0L;
            if (p1 != p2) {
                return p1 < p2 ? -1 : 1;
            }
        }
        return 0;
    }
}
