/*
 * Builds and sends the underlying metrics events: newMetricMonitorService makes an event already
 * carrying platform and app tags, and sendWithMetricsData copies an MCMetricsData object's tags,
 * values and extra text into that event before sending it.
 */
package com.meituan.doraemon.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.doraemon.sdk.MCEnviroment;

import java.util.List;
import java.util.Map;

import unnamed.MetricBuilder;
import unnamed.MetricsEvent;

public class MCMonitor {
    /**
     * The app cat id serves both as the builder's first argument and, turned into a string by
     * concatenation, as the APP_ID tag; BASE_VERSION is always "0.0.1".
     */
    public static MetricsEvent newMetricMonitorService(Context context) {
        return new MetricBuilder(MCEnviroment.getAppCatId(), context, MCEnviroment.getUUID())
                .addTags(MCMonitorTag.PLATFORM, "android")
                .addTags(MCMonitorTag.APP_ID, "" + MCEnviroment.getAppCatId())
                .addTags(MCMonitorTag.APP_VERSION, MCEnviroment.getAppVersion())
                .addTags(MCMonitorTag.BASE_VERSION, "0.0.1");
    }

    public static void sendWithMetricsData(MCMetricsData metricsData) {
        MetricsEvent metricMonitor = metricsData.getMetricMonitor();
        Map<String, String> tags = metricsData.getMetricsTags();

        for (Map.Entry<String, String> entry : tags.entrySet()) {
            // Entries with a null key or value are skipped, e.g. setMiniAppVersion(null) leaves no
            // bundle_version tag.
            if (entry.getKey() != null && entry.getValue() != null) {
                metricMonitor.addTags(entry.getKey(), entry.getValue());
            }
        }

        for (Map.Entry<String, List<Float>> entry : metricsData.getMetricsValues().entrySet()) {
            if (entry.getKey() != null
                    && entry.getValue() != null) {
                metricMonitor.addValues(entry.getKey(), entry.getValue());
            }
        }

        // A null or empty extra string is left off the event.
        if (!TextUtils.isEmpty(metricsData.getExtraInfo())) {
            metricMonitor.addExtra(metricsData.getExtraInfo());
        }

        // Sends only after every tag, value and extra has been added.
        metricMonitor.send();
    }
}
