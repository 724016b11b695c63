package com.meituan.android.mwallet.hybridentrance.utils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.Map;

/**
 * Reports the wallet entrance's views and load failures on the payment statistics channel.
 */
public final class HybridAnalytics {

    private HybridAnalytics() {
    }

    /** A model view of bid on the page (a fragment or view) that shows the entrance. */
    public static void report(Object page, String bid, Map<String, Object> lab, String cid) {
        Statistics.getChannel("pay").writeModelView(AppUtil.generatePageInfoKey(page), bid, lab, cid);
    }
}
