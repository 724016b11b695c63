package com.sankuai.merchant.food.analyze;

import java.util.Map;

/**
 * The click log of the food comment screens: the same event as {@link AnalyticsTracker2#track}.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void log(String bid, String cid, Map lab, String act, Map extras) {
        AnalyticsTracker2.track(bid, cid, lab, act, extras);
    }
}
