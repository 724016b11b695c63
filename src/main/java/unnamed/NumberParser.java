package unnamed;

import android.text.TextUtils;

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
}
