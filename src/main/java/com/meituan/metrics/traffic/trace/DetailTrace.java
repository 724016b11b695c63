package com.meituan.metrics.traffic.trace;

import android.text.TextUtils;

import com.meituan.metrics.traffic.TrafficRecord;

/**
 * The requests of one channel or business (traceKey), by URL: what each URL used.
 */
public class DetailTrace extends TrafficTraceHandler {

    /** The channel or business whose requests are traced. */
    public final String traceKey;

    public DetailTrace(String name, String traceKey) {
        super(name, false);
        this.traceKey = traceKey;
    }

    @Override
    public void handleRecord(TrafficRecord record, int stage) {
        boolean matches = TextUtils.equals(traceKey, record.channel) || TextUtils.equals(traceKey, record.businessName);
        if (!matches) {
            return;
        }
        String key = !TextUtils.isEmpty(record.getUrl()) ? record.getUrl() : record.getKey();
        if (!TextUtils.isEmpty(key)) {
            recordDetail(key, record);
        }
    }
}
