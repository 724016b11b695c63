package com.sankuai.meituan.arbiter.hook;

import android.util.Log;

/**
 * Arbiter's log: debug lines and errors under one tag.
 */
public final class DebugLogUtil {
    private static final String TAG = "ArbiterHook";

    private DebugLogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String key, Object value) {
        Log.d(TAG, key + value);
    }

    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, String.valueOf(msg), throwable);
    }
}
