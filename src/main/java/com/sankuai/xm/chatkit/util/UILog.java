package com.sankuai.xm.chatkit.util;

import com.sankuai.xm.log.MLog;

/**
 * Log of the chat kit UI, written through MLog under one tag.
 */
public class UILog {

    private static final String TAG = "ChatKitUI";

    public static void d(String msg) {
        MLog.d(TAG, "%s", msg);
    }

    public static void i(String msg) {
        MLog.i(TAG, "%s", msg);
    }

    public static void w(String msg) {
        MLog.w(TAG, "%s", msg);
    }

    public static void e(String msg) {
        MLog.e(TAG, "%s", msg);
    }

    public static void e(Throwable t) {
        MLog.e(TAG, t);
    }
}
