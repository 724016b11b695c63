package com.meituan.android.uitool.base;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.uitool.utils.AnalyticsHelper;
import com.meituan.android.uitool.utils.ActivityUtils2;

import java.util.Map;

/**
 * The tool's statistics events: views (track) and clicks (trackClick, trackEvent with the
 * operation's values), sent through the same channel as AnalyticsHelper.
 */
public class EventTracker {

    public static void track(String bid) {
        String pageInfoKey = AppUtil.generatePageInfoKey(ActivityUtils2.getTopActivity());
        Statistics.getChannel("meishi").writeModelView(pageInfoKey, bid, null);
    }

    public static void trackClick(String bid) {
        AnalyticsHelper.sendClickEvent(bid, null);
    }

    public static void trackEvent(String bid, Map<String, Object> valLab) {
        AnalyticsHelper.sendClickEvent(bid, valLab);
    }
}
