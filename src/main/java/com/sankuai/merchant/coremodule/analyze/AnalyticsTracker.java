package com.sankuai.merchant.coremodule.analyze;

import android.view.View;

import java.util.Map;

import unnamed.Analytics2;

/**
 * The statistics calls under the package the older screens import: the one
 * {@link com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker}.
 */
public final class AnalyticsTracker extends com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker {
    private AnalyticsTracker() {
    }

    /** A click of a bid on the page with this page key (the older form: channel, page, bid, lab, cid). */
    public static void report(String channel, String pageInfoKey, String bid, Map<String, Object> lab, String cid, View view) {
        Analytics2.writeClick(channel, pageInfoKey, bid, lab, cid, view);
    }
}
