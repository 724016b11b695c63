package com.meituan.fin.living.utils;

/**
 * Short text of an exception for the living module's logs.
 */
public class ExceptionUtils {

    /**
     * The exception's own line ("Class: message") followed by its first {@code depth} stack
     * frames, one a line; a depth of 0 or less gives the exception's line alone.
     */
    public static String getStackInfo(Throwable throwable, int depth) {
        if (throwable == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(throwable.toString());
        StackTraceElement[] elements = throwable.getStackTrace();
        int count = Math.min(depth, elements == null ? 0 : elements.length);
        for (int i = 0; i < count; i++) {
            builder.append("\n\tat ").append(elements[i]);
        }
        return builder.toString();
    }
}
