package com.sankuai.meituan.retrofit2;

import android.util.Log;

/**
 * Log output of the Retrofit network stack.
 */
final class Logger2 {
    private static final String TAG = "retrofit";

    private Logger2() {
    }

    static void log(String message) {
        Log.d(TAG, message);
    }
}
