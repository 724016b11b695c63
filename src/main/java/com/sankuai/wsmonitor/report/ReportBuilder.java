/*
 * Fluent collector for a single report. Tags and integer values go into maps, and the monitor is
 * created when the builder is constructed. send hands everything to MetricsReporter.send. create
 * returns a fresh builder, and with it a fresh monitor, on every call.
 */
package com.sankuai.wsmonitor.report;

import android.text.TextUtils;
import android.util.Log;

import com.dianping.monitor.impl.k;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportBuilder {

    private Map<String, String> tags;
    private Map<String, List<Float>> floatValues;
    private k monitor;
    private String serviceName;

    public ReportBuilder() {
        tags = new HashMap<>();
        floatValues = new HashMap<>();
        // Built here so it already carries the config values before any tags are added.
        monitor = MetricsReporter.createMonitor();
    }

    public static ReportBuilder create() {
        return new ReportBuilder();
    }

    public ReportBuilder addTag(String key, String value) {
        // Null or empty keys are ignored, and a repeated key overwrites the earlier value.
        if (!TextUtils.isEmpty(key))
            tags.put(key, value);
        return this;
    }

    public ReportBuilder addValue(String key, int value) {
        if (!TextUtils.isEmpty(key))
            floatValues.put(key, Collections.singletonList((float) value));
        return this;
    }

    /**
     * 设置日志内容
     */
    public ReportBuilder setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }


    public String getServiceName() {
        return serviceName;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public Map<String, List<Float>> getFloatValues() {
        return floatValues;
    }

    public void send() {
        // Only a log warning: the report is still sent without values.
        if (floatValues.isEmpty()) {
            Log.d("MerchantMetricsData", "You must call addValue() before send.");
        }
        MetricsReporter.send(this);
    }

    public k getMonitor() {
        return monitor;
    }
}
