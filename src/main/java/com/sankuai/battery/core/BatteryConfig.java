package com.sankuai.battery.core;

import com.meituan.metrics.Metrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The battery monitor's own settings: in which state (foreground or background) each monitor
 * runs, and the extra values a report takes from the Metrics config.
 */
public class BatteryConfig {

    /** Where a monitor runs. */
    public enum MonitorType {
        SupportFgType,
        SupportBgType
    }

    /**
     * The object under key in the Metrics config (given as an object or as a JSON string), as a
     * map; defaultValue (a JSON string) when the key is absent. Empty when neither is an object.
     */
    public Map<String, Object> getConfigMap(String key, String defaultValue) {
        Map<String, Object> map = new HashMap<>();
        JSONObject config = Metrics.getInstance().l().getConfigJson();
        Object value = config == null ? null : config.opt(key);
        JSONObject object = null;
        try {
            if (value instanceof JSONObject) {
                object = (JSONObject) value;
            } else {
                String text = value instanceof String ? (String) value : defaultValue;
                if (text != null && !text.isEmpty()) {
                    object = new JSONObject(text);
                }
            }
        } catch (JSONException e) {
            object = null;
        }
        if (object != null) {
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String name = it.next();
                map.put(name, object.opt(name));
            }
        }
        return map;
    }
}
