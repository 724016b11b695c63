package com.sankuai.meituan.location.core.logs;

import android.util.Log;

/**
 * The location SDK's log: lines go to the Android log under one tag; an exception is logged with
 * its stack.
 */
public class LocateLog {
    public static final String TAG = "MTLocation";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Logs at the given Android priority. The last argument asks for the line to be reported as
     * well; there is no remote log here, so the local line is all there is.
     */
    public static void log(int priority, String msg, boolean report) {
        Log.println(priority, TAG, String.valueOf(msg));
    }

    public static void reportException(String where, Throwable e) {
        Log.e(TAG, String.valueOf(where), e);
    }
}
