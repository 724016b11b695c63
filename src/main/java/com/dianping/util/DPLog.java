package com.dianping.util;

/**
 * The dianping app log: lines go to Log (com.dianping.util), which writes only from its level up.
 */
public class DPLog {
    private static final String DEFAULT_TAG = "dianping";

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
