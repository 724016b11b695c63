package com.sankuai.meituan.mapsdk.mapcore.utils;

import android.util.Log;

/**
 * The log of the map SDK, written to logcat under one tag. The short names are the ones its
 * callers use: a/f/c for details and progress, g/i for warnings, b/e for errors.
 */
public final class LogUtil {
    private static final String TAG = "MTMapSDK";

    private LogUtil() {
    }

    /** Call traces. */
    public static void a(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** An exception's text. */
    public static void b(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** Reports sent. */
    public static void c(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** Progress of loading and preloading. */
    public static void f(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** Misuse and missing resources. */
    public static void g(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
