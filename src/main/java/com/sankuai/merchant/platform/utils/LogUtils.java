package com.sankuai.merchant.platform.utils;

import android.util.Log;

/**
 * Platform log lines under the "merchant" tag: info for what the platform set up, messages for
 * what it handled.
 */
public final class LogUtils {
    private static final String TAG = "merchant";

    private LogUtils() {
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logMessage(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
