package com.dianping.util;

/**
 * The data services' log: writes to android.util.Log at or above the level set (android.util.Log's
 * levels, 2 VERBOSE to 6 ERROR); by default only warnings and errors.
 */
public class Log {
    public static int LEVEL = android.util.Log.WARN;

    private Log() {
    }

    public static boolean isLoggable(int level) {
        return level >= LEVEL;
    }

    public static void v(String tag, String msg) {
        if (isLoggable(android.util.Log.VERBOSE)) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isLoggable(android.util.Log.DEBUG)) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isLoggable(android.util.Log.INFO)) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isLoggable(android.util.Log.WARN)) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isLoggable(android.util.Log.ERROR)) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (isLoggable(android.util.Log.ERROR)) {
            android.util.Log.e(tag, msg, t);
        }
    }
}
