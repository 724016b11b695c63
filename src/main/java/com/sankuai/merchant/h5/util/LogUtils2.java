package com.sankuai.merchant.h5.util;

import com.dianping.networklog.Logan;

/**
 * The web pages' log lines (share results and the like), written to Logan.
 */
public class LogUtils2 {

    public static void logInfo(String tag, String message) {
        Logan.w(tag + ": " + message, 3);
    }
}
