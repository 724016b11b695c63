package com.sankuai.merchant.platform.fast.analyze;

import java.util.Map;

/**
 * {@link AnalyticsTracker} under the name some screens call, with their report names.
 */
public class Analytics extends AnalyticsTracker {
    protected Analytics() {
    }

    /** An exposure of bid on page cid. */
    public static void reportView(String bid, Map lab, String cid) {
        trackView(bid, lab, cid);
    }
}
