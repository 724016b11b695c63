package com.dianping.video.util;

import android.util.Log;

/**
 * The video SDK's code log: each line names the place it comes from (a tag such as
 * "VideoProducer-20002") and goes to the log at info or error level.
 */
public class UnifyCodeLog {

    private static final String TAG = "UnifyCodeLog";

    private UnifyCodeLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + " : " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + " : " + msg);
    }
}
