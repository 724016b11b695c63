/*
 * Builds the monitor for each MetricsData, tagged with platform, app ID 14, version and device
 * details from AppInfo2. send copies string values, then float lists, then the name into that
 * monitor. It skips null keys or values and an empty name, and calls the no-argument a last.
 */
package com.sankuai.merchant.platform.fast.analyze.datautil;

import android.text.TextUtils;

import com.dianping.monitor.impl.k;
import com.dianping.monitor.impl.l;

import java.util.List;
import java.util.Map;

public class MetricsSender {
    public static k createMonitor() {
        // AppInfo2.init must have run first; otherwise appVersion is null and version becomes "0".
        return new l(14, AppInfo2.getApplication(), AppInfo2.getUuid())
                .a("platform", "android")
                .a("appID", "14")
                .a("appVersion", AppInfo2.versionName)
                .a("version", AppInfo2.versionCode + "")
                .a("model", AppInfo2.model)
                .a("sysVersion", AppInfo2.osVersion);
    }

    public static void send(MetricsData metricsData) {
        k monitor = metricsData.getMonitor();
        for (Map.Entry<String, String> entry : metricsData.getStringValues().entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                monitor.a(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, List<Float>> entry : metricsData.getFloatValues().entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                monitor.a(entry.getKey(), entry.getValue());
            }
        }
        if (!TextUtils.isEmpty(metricsData.getName())) {
            monitor.a(metricsData.getName());
        }
        monitor.a();
    }
}
