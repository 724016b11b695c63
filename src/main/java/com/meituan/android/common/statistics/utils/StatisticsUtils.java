package com.meituan.android.common.statistics.utils;

/**
 * Helpers of the analytics SDK under their older names.
 */
public final class StatisticsUtils {

    private StatisticsUtils() {
    }

    /** The key a page's statistics are kept under; one per page object. */
    public static String generatePageInfoKey(Object page) {
        return AppUtil.generatePageInfoKey(page);
    }
}
