package com.sankuai.xm.login;

import com.sankuai.xm.log.MLog;

/**
 * Log of the connection core, under the "core" tag; messages are formatted with their arguments
 * when any are given.
 */
public class CoreLog {

    private static final String TAG = "core";

    public static void d(String format, Object... args) {
        MLog.d(TAG, format, args);
    }

    public static void i(String format, Object... args) {
        MLog.i(TAG, format, args);
    }

    public static void w(String format, Object... args) {
        MLog.w(TAG, format, args);
    }

    public static void e(String format, Object... args) {
        MLog.e(TAG, format, args);
    }

    public static void e(Throwable t, String format, Object... args) {
        MLog.e(TAG, t, format, args);
    }

    public static void e(Throwable t) {
        MLog.e(TAG, t);
    }
}
