package com.sankuai.meituan.merchant.dawn.utils;

/**
 * Log lines of the media editor's image tools.
 */
public final class DawnLog {

    private DawnLog() {
    }

    public static void log(String message) {
        DawnLogger.log(message);
    }
}
