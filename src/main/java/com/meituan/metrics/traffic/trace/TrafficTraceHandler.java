package com.meituan.metrics.traffic.trace;

import android.text.TextUtils;

import com.meituan.metrics.traffic.TrafficRecord;

import java.util.HashMap;
import java.util.Map;

import unnamed.TrafficRecordListener;

/**
 * A trace that counts the traffic records it hears: the bytes of each record go to a key (by
 * default the record's business for a channel's trace, its channel for a business's), are held in
 * memory and written to TraceSQLHelper when the trace is saved.
 */
public class TrafficTraceHandler extends TrafficTrace implements TrafficRecordListener {

    /** Whether the trace is a channel's (its records are keyed by business) or a business's. */
    public final boolean isChannel;
    private final Map<String, long[]> pending = new HashMap<>();

    public TrafficTraceHandler(String name, boolean isChannel) {
        super(name);
        this.isChannel = isChannel;
    }

    @Override
    public void onRecord(TrafficRecord record, int channelType) {
        if (isEnabled() && record != null) {
            handleRecord(record, channelType);
        }
    }

    /** Counts the record under its key. */
    public void handleRecord(TrafficRecord record, int stage) {
        String key = isChannel ? record.businessName : record.channel;
        recordDetail(TextUtils.isEmpty(key) ? "unknown" : key, record);
    }

    /** Adds the record's bytes to the key. */
    public void recordDetail(String key, TrafficRecord record) {
        if (key == null || record == null) {
            return;
        }
        addBytes(key, record.rxBytes, record.txBytes);
    }

    /** Adds bytes received and sent to the key. */
    protected void addBytes(String key, long rx, long tx) {
        synchronized (pending) {
            long[] bytes = pending.get(key);
            if (bytes == null) {
                bytes = new long[2];
                pending.put(key, bytes);
            }
            bytes[0] += rx;
            bytes[1] += tx;
        }
    }

    @Override
    public void saveTraceToStorage() {
        Map<String, long[]> toSave;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            toSave = new HashMap<>(pending);
            pending.clear();
        }
        long now = System.currentTimeMillis();
        for (Map.Entry<String, long[]> entry : toSave.entrySet()) {
            TraceSQLHelper.getInstance().insert(getName(), entry.getKey(), entry.getValue()[0], entry.getValue()[1], now);
        }
    }
}
