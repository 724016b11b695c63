package com.dianping.utils;

import android.util.Log;

/**
 * The dianping error log: lines go to android.util.Log under the given tag or the default one.
 */
public class DPLog {
    private static final String DEFAULT_TAG = "dianping";

    public static void logError(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void logErrorWithTag(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
