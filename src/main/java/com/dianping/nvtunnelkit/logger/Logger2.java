package com.dianping.nvtunnelkit.logger;

import android.util.Log;

/**
 * Log output of the tunnel kit. Debug and info lines are written only in debug mode; warnings and
 * errors always.
 */
public final class Logger2 {
    private static volatile boolean debug;

    private Logger2() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
