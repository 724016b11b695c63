package com.sankuai.merchant.platform.utils;

/**
 * 字符串判空与缺省值。"空白"指 null、空串或只含空白字符。
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The string itself, or the default when it is blank. */
    public static String defaultIfBlank(String s, String defaultValue) {
        return isBlank(s) ? defaultValue : s;
    }

    /** The string itself, or the default when it is null or empty. */
    public static String getOrDefault(String s, String defaultValue) {
        return isEmpty(s) ? defaultValue : s;
    }
}
