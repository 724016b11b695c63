package com.meituan.passport.utils;

import android.support.v4.app.Fragment;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the passport screens' exposures and clicks to the analytics channel, keyed by the page
 * (the fragment) they happen on. Before the analytics are set up the event is dropped.
 */
public final class StatisticsUtils {

    private StatisticsUtils() {
    }

    /** An exposure of bid on page cid, with the values of valLab. */
    public static void reportView(Fragment page, String bid, String cid, Map<String, Object> valLab) {
        if (!Statistics.isInitialized()) {
            return;
        }
        Statistics.getChannel().writeModelView(AppUtil.generatePageInfoKey(page), bid,
                valLab != null ? valLab : new HashMap<String, Object>(), cid);
    }

    /** A click on bid on page cid. */
    public static void reportClick(Fragment page, String bid, String cid) {
        if (!Statistics.isInitialized()) {
            return;
        }
        Statistics.getChannel().writeModelClick(AppUtil.generatePageInfoKey(page), bid,
                new HashMap<String, Object>(), cid);
    }
}
