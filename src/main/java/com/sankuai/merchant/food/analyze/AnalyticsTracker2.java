package com.sankuai.merchant.food.analyze;

import java.util.Map;

import unnamed.Analytics2;

/**
 * The food screens' click events of the older form: bid, page (cid), lab, action and extra
 * params, written through {@link Analytics2#sendEventLog}. An empty bid makes the bid from the
 * page.
 */
public final class AnalyticsTracker2 {

    private AnalyticsTracker2() {
    }

    public static void track(String bid, String cid, Map lab, String act, Map extras) {
        Analytics2.sendEventLog(bid, cid, lab, act, extras, null);
    }

    public static void logEvent(String bid, String cid, Map lab, String act, Map extras) {
        Analytics2.sendEventLog(bid, cid, lab, act, extras, null);
    }

    public static void trackEvent(String bid, String cid, Map lab, String act, Map extras) {
        Analytics2.sendEventLog(bid, cid, lab, act, extras, null);
    }
}
