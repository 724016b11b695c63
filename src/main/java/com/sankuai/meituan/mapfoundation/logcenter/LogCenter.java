package com.sankuai.meituan.mapfoundation.logcenter;

import android.util.Log;

import com.dianping.networklog.Logan;

/**
 * The map SDK's log. Every entry goes to logcat under the tag "MTMap", at the Android priority
 * given (Log.DEBUG ... Log.ERROR); the error entries (e, f, log) are also kept in the Logan log.
 */
public final class LogCenter {
    private static final String TAG = "MTMap";
    /** Logan's type for the map SDK's entries. */
    private static final int LOGAN_TYPE = 3;
    private static final String[] LOGAN_TAGS = {"mtmap"};

    private LogCenter() {
    }

    /** A plain record of the map SDK (requests and answers of its services). */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
        Logan.w(String.valueOf(message), LOGAN_TYPE, LOGAN_TAGS);
    }

    /** A debug entry, to logcat only. */
    public static void d(int priority, String message) {
        Log.println(clamp(priority), TAG, String.valueOf(message));
    }

    /** An entry kept in the log as well as shown in logcat. */
    public static void e(int priority, String message) {
        Log.println(clamp(priority), TAG, String.valueOf(message));
        Logan.w(String.valueOf(message), LOGAN_TYPE, LOGAN_TAGS);
    }

    /** A failure. */
    public static void f(String message) {
        e(Log.ERROR, message);
    }

    private static int clamp(int priority) {
        return Math.max(Log.VERBOSE, Math.min(Log.ASSERT, priority));
    }
}
