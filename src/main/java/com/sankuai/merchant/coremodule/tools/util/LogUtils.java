package com.sankuai.merchant.coremodule.tools.util;

import android.util.Log;

/**
 * Log helpers of the merchant core module. Messages without a tag go out under {@link #TAG}; a
 * null message is logged as the text "null".
 */
public class LogUtils {
    public static final String TAG = "merchant";

    public static void log(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }
}
