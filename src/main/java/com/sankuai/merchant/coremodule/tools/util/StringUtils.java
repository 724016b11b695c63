package com.sankuai.merchant.coremodule.tools.util;

/**
 * The core module's text helpers: those of {@link unnamed.StringUtils}, plus the display form of
 * a title.
 */
public final class StringUtils extends unnamed.StringUtils {
    private StringUtils() {
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /** A text to show: one line, and "" for none. */
    public static String toDisplayText(String text) {
        return normalize(text);
    }
}
