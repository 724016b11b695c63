package com.sankuai.xm.recorder;

import com.sankuai.xm.log.MLog;

/**
 * Log of the video recorder and video transfer, under the "video" tag.
 */
public class VideoLog {
    private static final String TAG = "video";

    public static void i(String msg) {
        MLog.i(TAG, "%s", msg);
    }

    public static void e(String msg) {
        MLog.e(TAG, "%s", msg);
    }
}
