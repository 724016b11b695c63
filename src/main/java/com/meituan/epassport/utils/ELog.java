package com.meituan.epassport.utils;

import android.util.Log;

/**
 * The passport SDK's log; LOG_DEBUG also turns on the network request log.
 */
public class ELog {
    public static boolean LOG_DEBUG = false;

    public static void d(String tag, String message) {
        if (LOG_DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
