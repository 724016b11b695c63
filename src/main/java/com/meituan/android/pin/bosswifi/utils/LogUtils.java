package com.meituan.android.pin.bosswifi.utils;

import android.util.Log;

/**
 * Logcat output of the Wi-Fi module. Each call takes a tag and any number of parts, which are
 * joined with spaces; a Throwable part is written with its stack trace.
 */
public final class LogUtils {

    private static final String PREFIX = "BossWifi-";

    private LogUtils() {
    }

    public static void log(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void info(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void i(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void debug(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    public static void d(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    public static void trace(String tag, Object... parts) {
        write(Log.VERBOSE, tag, parts);
    }

    public static void warn(String tag, Object... parts) {
        write(Log.WARN, tag, parts);
    }

    public static void w(String tag, Object... parts) {
        write(Log.WARN, tag, parts);
    }

    public static void error(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    public static void e(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
            }
        }
        return sb.toString();
    }

    private static void write(int priority, String tag, Object... parts) {
        try {
            Log.println(priority, PREFIX + (tag == null ? "" : tag), join(parts));
        } catch (RuntimeException ignored) {
            // Logging must never break the caller.
        }
    }
}
