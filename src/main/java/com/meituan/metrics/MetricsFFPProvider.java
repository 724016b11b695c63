package com.meituan.metrics;

import android.app.Activity;

import java.util.Map;

/**
 * Gives Metrics the FFP (first full paint) tags of pages, so that the response and frame reports
 * carry them. Implemented by the FFP module and found through the service loader under "ffp".
 */
public interface MetricsFFPProvider {

    /** Tags of the page that was in front at indicatorStartTime (ms). */
    Map<String, Object> getFFPRefInfo(long indicatorStartTime);

    /** The FFP tags of the activity's page. */
    Map<String, Object> getFFPTags(Activity activity);

    /** The FFP tags the JS page at pagePath reported, for the report of source. */
    Map<String, Object> getFFPJsTags(Activity activity, String pagePath, String source);
}
