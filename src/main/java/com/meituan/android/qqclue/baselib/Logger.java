package com.meituan.android.qqclue.baselib;

import android.util.Log;

import java.util.Map;

/**
 * The clue module's log: messages go to the system log under one tag, with an optional sub-tag,
 * extra values and throwable.
 */
public final class Logger {
    public static final String TAG = "QQClue";

    private Logger() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(TAG, String.valueOf(tag), throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(TAG, tag + ": " + msg, throwable);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Throwable throwable) {
        Log.d(TAG, String.valueOf(tag), throwable);
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        Log.d(TAG, tag + ": " + msg, throwable);
    }

    public static void d(String msg, Map<String, Object> params) {
        Log.d(TAG, msg + " " + params);
    }

    public static void d(String tag, String msg, Map<String, Object> params) {
        Log.d(TAG, tag + ": " + msg + " " + params);
    }

    public static void d(String tag, String msg, Throwable throwable, Map<String, Object> params) {
        Log.d(TAG, tag + ": " + msg + " " + params, throwable);
    }
}
