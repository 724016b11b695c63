package com.sankuai.meituan.merchant.dawn.utils;

import android.util.Log;

/**
 * Log lines of the media editor.
 */
public final class DawnLogger {
    private static final String TAG = "Dawn";

    private DawnLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
