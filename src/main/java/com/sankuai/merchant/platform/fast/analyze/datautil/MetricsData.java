/*
 * Collects float values and a name for one report, then passes itself to MetricsSender on send.
 * Each instance creates its own monitor in the constructor, and getInstance returns a new object
 * on every call.
 */
package com.sankuai.merchant.platform.fast.analyze.datautil;

import android.text.TextUtils;

import com.dianping.monitor.impl.k;
import com.sankuai.merchant.platform.utils.LogUtils2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetricsData {
    private Map<String, String> stringValues;
    private Map<String, List<Float>> floatValues;
    private k monitor;
    private String name;

    public MetricsData() {
        stringValues = new HashMap<>();
        floatValues = new HashMap<>();
        monitor = MetricsSender.createMonitor();
    }

    public static MetricsData getInstance() {
        return new MetricsData();
    }

    /**
     * Stores the int as a one-element float list. A second call with the same key replaces the
     * earlier value, and a null or empty key is ignored.
     */
    public MetricsData addValue2(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            floatValues.put(key, Collections.singletonList((float) value));
        }
        return this;
    }

    public MetricsData setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getStringValues() {
        return stringValues;
    }

    public Map<String, List<Float>> getFloatValues() {
        return floatValues;
    }

    public void send() {
        // An empty float map is only logged, and the send still goes ahead.
        if (floatValues.isEmpty()) {
            LogUtils2.logFormat("MerchantMetricsData", new Object[]{"You must call addValue() before send."});
        }

        MetricsSender.send(this);
    }

    public k getMonitor() {
        return monitor;
    }
}
