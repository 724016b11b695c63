package com.meituan.epassport.base.track;

import android.support.annotation.NonNull;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.epassport.base.EPassportManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Page views and clicks of the passport screens (see StatTracker); a click may carry its own
 * parameters, which go to Statistics with it (a registered TrackListener gets the event without
 * them).
 */
public class TrackAnalytics {

    public static void onPageView(@NonNull String pageInfoKey, @NonNull String cid) {
        StatTracker.pageStart(pageInfoKey, cid);
    }

    public static void onClick(@NonNull String pageInfoKey, @NonNull String cid, @NonNull String bid,
            Map<String, Object> params) {
        if (EPassportManager.getTrackListener() != null) {
            EPassportManager.getTrackListener().onClick(pageInfoKey, bid, cid);
            return;
        }
        if (Statistics.isInitialized()) {
            Statistics.getChannel().writeModelClick(pageInfoKey, bid,
                    params != null ? params : new HashMap<String, Object>(), cid);
        }
    }
}
