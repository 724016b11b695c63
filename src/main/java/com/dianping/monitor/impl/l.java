package com.dianping.monitor.impl;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The metric monitor of an app id: collects one report's tags and values and, on a(), turns it
 * into one JSON line kept in the process-wide metric buffer (the newest {@value #MAX_REPORTS}),
 * the same way the monitor service keeps its pv samples.
 */
public class l implements k {

    private static final int MAX_REPORTS = 200;
    private static final List<String> REPORTS = new ArrayList<>();

    private final int appId;
    private final String unionId;
    private final Map<String, String> tags = new LinkedHashMap<>();
    private final Map<String, List<Float>> values = new LinkedHashMap<>();
    private String extra;
    private boolean sent;

    public l(int appId, Context context) {
        this(appId, context, a.getUnionId());
    }

    public l(int appId, Context context, String unionId) {
        this.appId = appId;
        this.unionId = unionId;
    }

    @Override
    public synchronized k a(String tag, String value) {
        if (tag != null && value != null) {
            tags.put(tag, value);
        }
        return this;
    }

    @Override
    public synchronized k a(String key, List<Float> list) {
        if (key != null && list != null) {
            List<Float> kept = values.get(key);
            if (kept == null) {
                kept = new ArrayList<>();
                values.put(key, kept);
            }
            kept.addAll(list);
        }
        return this;
    }

    @Override
    public synchronized k a(String extra) {
        this.extra = extra;
        return this;
    }

    /** Sends the report once; a report without values is dropped. */
    @Override
    public synchronized void a() {
        if (sent || values.isEmpty()) {
            return;
        }
        sent = true;
        String line = toJson().toString();
        synchronized (REPORTS) {
            REPORTS.add(line);
            while (REPORTS.size() > MAX_REPORTS) {
                REPORTS.remove(0);
            }
        }
        if (a.DEBUG) {
            Log.d("MonitorService", "metric " + line);
        }
    }

    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            json.put("unionId", unionId == null ? "" : unionId);
            json.put("ts", System.currentTimeMillis());
            json.put("tags", new JSONObject(tags));
            JSONObject kvs = new JSONObject();
            for (Map.Entry<String, List<Float>> entry : values.entrySet()) {
                JSONArray array = new JSONArray();
                for (Float f : entry.getValue()) {
                    if (f != null && (f.isNaN() || f.isInfinite())) {
                        continue;
                    }
                    array.put(f == null ? 0d : f.doubleValue());
                }
                kvs.put(entry.getKey(), array);
            }
            json.put("kvs", kvs);
            if (extra != null) {
                json.put("extra", extra);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
