package com.dianping.codelog.Utils;

import android.util.Log;

/**
 * The code log's own diagnostics, written to logcat.
 */
public final class LogLog {

    private LogLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
