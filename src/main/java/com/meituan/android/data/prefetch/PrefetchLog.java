package com.meituan.android.data.prefetch;

import android.util.Log;

/**
 * The data-prefetch SDK's log: lines of a tag and module, to Android's log.
 */
public class PrefetchLog {

    public static void d(String tag, String module, String message) {
        Log.d(tag, module + ": " + message);
    }

    public static void error(String tag, String module, String message) {
        Log.e(tag, module + ": " + message);
    }

    /** An error with the exception that caused it. */
    public static void b(String tag, String module, String message, Throwable throwable) {
        Log.e(tag, module + ": " + message, throwable);
    }
}
