package com.sankuai.merchant.platform.utils;

import android.util.Log;

/**
 * The platform's debug log: untagged lines go to the app log file under "debuglog" (as
 * {@link unnamed.DebugLog} writes them), tagged lines to Android's log; debug lines only while
 * debug logging is on.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String msg) {
        unnamed.DebugLog.log(msg);
    }

    public static void log(Object msg) {
        unnamed.DebugLog.log(String.valueOf(msg));
    }

    /** A line about a caught exception: the message, then the exception. */
    public static void log(Throwable e, String msg) {
        unnamed.DebugLog.log(msg + ": " + Log.getStackTraceString(e));
    }

    public static void logError(Throwable e, String msg) {
        Log.e("debuglog", msg, e);
        log(e, msg);
    }

    public static void debug(String tag, String msg) {
        unnamed.DebugLog.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
