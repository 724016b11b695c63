package com.meituan.metrics.traffic.trace;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import unnamed.TrafficListenerHub;

/**
 * One trace of the traffic monitor: a named, switchable record of what used the traffic (a
 * channel's requests, the pages, the URIs...). A trace that hears records (a TrafficRecordListener)
 * joins the TrafficListenerHub when it starts. What it counted goes to TraceSQLHelper, one row a
 * key, and is read back per report window.
 */
public abstract class TrafficTrace {

    private final String name;
    private volatile boolean enabled;

    public TrafficTrace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enableTrace(boolean enable) {
        this.enabled = enable;
    }

    /** Starts hearing the traffic monitor, if the trace hears records. */
    public void startTrace() {
        TrafficListenerHub.getInstance().addListener(this);
    }

    /** Writes what the trace holds in memory to its storage; the base holds nothing. */
    public void saveTraceToStorage() {
    }

    /** Removes the stored rows of the trace whose date contains conditionSelection. */
    public void clearTraceStorage(String conditionSelection) {
        TraceSQLHelper.getInstance().deleteTrace(name, conditionSelection);
    }

    /** Forgets what the trace stored for the date. */
    public void clear(String date) {
        clearTraceStorage(date);
    }

    /**
     * What the trace counted in the report window from startTime to endTime (ms): a JSON object of
     * key to {"rx", "tx"} bytes.
     */
    public Object fetchTraceForReport(TraceSQLHelper.DatabaseType type, long startTime, long endTime) {
        JSONObject result = new JSONObject();
        for (Map.Entry<String, long[]> entry : TraceSQLHelper.getInstance().query(type, name, startTime, endTime).entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            try {
                JSONObject bytes = new JSONObject();
                bytes.put("rx", entry.getValue()[0]);
                bytes.put("tx", entry.getValue()[1]);
                result.put(entry.getKey(), bytes);
            } catch (JSONException ignored) {
                // a key that can't be written is left out
            }
        }
        return result;
    }
}
