package com.sankuai.xm.protobase;

import com.sankuai.xm.log.MLog;

/**
 * Log of the protocol and link layer: whole messages under one tag, with no formatting.
 */
public class ProtoLog {

    private static final String TAG = "meituan.proto";

    public static void log(String msg) {
        MLog.i(TAG, msg);
    }

    public static void error(String msg) {
        MLog.e(TAG, msg);
    }
}
