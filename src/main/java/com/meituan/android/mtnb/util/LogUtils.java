package com.meituan.android.mtnb.util;

import android.util.Log;

/**
 * Logcat output of the native bridge (MTNB): debug lines, and exceptions under the class that
 * caught them.
 */
public final class LogUtils {

    private static final String TAG = "MTNB";

    private LogUtils() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Class<?> source, Throwable e) {
        Log.w(TAG, source == null ? "" : source.getSimpleName(), e);
    }
}
