package com.sankuai.meituan.merchant.dawn.utils;

/**
 * Module click reports of the media editor.
 */
public final class StatisticsUtils {

    private StatisticsUtils() {
    }

    public static void logModelClickSimple(String bid, String cid) {
        Analytics.click(bid, cid);
    }
}
