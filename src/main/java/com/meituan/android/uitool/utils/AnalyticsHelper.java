package com.meituan.android.uitool.utils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.Map;

/**
 * The tool's click events, sent to the "meishi" channel of the app's statistics (its bids are
 * b_meishi_*), on behalf of the page under the tool.
 */
public class AnalyticsHelper {

    private static final String CHANNEL = "meishi";

    public static void sendClickEvent(String bid, Map<String, Object> valLab) {
        String pageInfoKey = AppUtil.generatePageInfoKey(ActivityUtils2.getTopActivity());
        Statistics.getChannel(CHANNEL).writeModelClick(pageInfoKey, bid, valLab, null);
    }
}
