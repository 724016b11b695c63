package com.sankuai.merchant.platform.fast.analyze;

import android.view.View;

import java.util.Map;

/**
 * {@link AnalyticsTracker} under the name some screens call, with their report names.
 */
public class StatisticsTracker extends AnalyticsTracker {
    protected StatisticsTracker() {
    }

    /** A module's exposure: bid on page cid, with the module's view. */
    public static void trackModelView(String channel, Object page, String bid, Map lab, String cid, View view) {
        logModelView(channel, page, bid, lab, cid, view);
    }
}
