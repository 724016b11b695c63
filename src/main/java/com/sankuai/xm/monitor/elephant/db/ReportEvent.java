package com.sankuai.xm.monitor.elephant.db;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One monitor event: its name ("nm"), the time it was logged ("ts") and its values ("val"),
 * the keys EleReportHandler.EventKey names. A log file holds one
 * event a line in the form of toString(); LogReportTask reads each line back as a JSON object
 * and sets the uid on its "val" object.
 */
public class ReportEvent {
    private final String event;
    private final long time;
    private final Map<String, Object> values;

    public ReportEvent(String event, Map<String, Object> values) {
        this.event = event;
        this.time = System.currentTimeMillis();
        this.values = values == null ? new HashMap<String, Object>() : new HashMap<>(values);
    }

    public String getEvent() {
        return event;
    }

    public long getStamp() {
        return time;
    }

    public synchronized void updateLogValue(String key, Object value) {
        values.put(key, value);
    }

    public synchronized JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("nm", event);
            obj.put("ts", time);
            JSONObject val = new JSONObject();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                try {
                    val.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    // a value JSON refuses (NaN) is left out
                }
            }
            obj.put("val", val);
        } catch (JSONException e) {
            // keys are never null here
        }
        return obj;
    }

    @Override
    public String toString() {
        return getJsonObject().toString();
    }
}
