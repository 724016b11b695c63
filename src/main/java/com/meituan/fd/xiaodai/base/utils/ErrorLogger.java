package com.meituan.fd.xiaodai.base.utils;

import android.util.Log;

/**
 * The loan module's error log: what failed, tagged with the class it failed in.
 */
public final class ErrorLogger {
    static final String TAG = "XiaoDai";

    private ErrorLogger() {
    }

    public static void log(Class<?> where, Throwable throwable) {
        Log.e(TAG, name(where), throwable);
    }

    public static void log(Class<?> where, String message) {
        Log.e(TAG, name(where) + ": " + message);
    }

    public static void log(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logException(Class<?> where, Throwable throwable) {
        log(where, throwable);
    }

    private static String name(Class<?> where) {
        return where == null ? "" : where.getSimpleName();
    }
}
