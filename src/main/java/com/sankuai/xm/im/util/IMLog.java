package com.sankuai.xm.im.util;

import com.sankuai.xm.log.MLog;

/**
 * Log of the older IM modules: whole messages under the "im" tag, with no formatting.
 */
public class IMLog {

    private static final String TAG = "im";

    public static void log(String msg) {
        MLog.i(TAG, msg);
    }

    public static void debug(String msg) {
        MLog.d(TAG, msg);
    }

    public static void error(String msg) {
        MLog.e(TAG, msg);
    }
}
