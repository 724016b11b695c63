/*
 * Thin wrappers over MLog that give every message the "network" tag at the error, debug, info and
 * warning levels; format strings, arguments and throwables pass through unchanged.
 */
package com.sankuai.xm.network;

import com.sankuai.xm.log.MLog;

public class NetLogUtil {
    public static final String TAG = "network";

    public static void e(String fmt, Object... values) {
        MLog.e(TAG, fmt, values);
    }

    public static void e(Throwable throwable) {
        MLog.e(TAG, throwable);
    }

    public static void e(Throwable throwable, String format, Object... values) {
        MLog.e(TAG, throwable, format, values);
    }

    public static void d(String fmt, Object... values) {
        MLog.d(TAG, fmt, values);
    }

    public static void i(String fmt, Object... values) {
        MLog.i(TAG, fmt, values);
    }

    public static void w(String fmt, Object... values) {
        MLog.w(TAG, fmt, values);
    }
}
