package com.meituan.android.common.metricx.utils;

import android.util.Log;

/**
 * The metrics SDK's log. A line is the given pieces joined; a Throwable piece at the end is
 * logged as its stack trace. df and the other f forms take a format and its arguments.
 */
public final class XLog {

    private XLog() {
    }

    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (!(part instanceof Throwable)) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    private static Throwable cause(Object[] parts) {
        if (parts != null && parts.length > 0 && parts[parts.length - 1] instanceof Throwable) {
            return (Throwable) parts[parts.length - 1];
        }
        return null;
    }

    public static void d(String tag, Object... parts) {
        Log.d(tag, join(parts), cause(parts));
    }

    public static void i(String tag, Object... parts) {
        Log.i(tag, join(parts), cause(parts));
    }

    public static void e(String tag, Object... parts) {
        Log.e(tag, join(parts), cause(parts));
    }

    public static void df(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
