package com.dianping.util;

/**
 * Level-named log lines; they go to Log (com.dianping.util), which writes only from its level up.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
