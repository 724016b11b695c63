package com.dianping.util;

/**
 * Text checks of the dianping utilities.
 */
public class TextUtils {

    /** Whether the text is null or empty. */
    public static boolean a(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return a(text);
    }
}
