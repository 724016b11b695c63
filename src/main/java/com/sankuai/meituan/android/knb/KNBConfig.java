package com.sankuai.meituan.android.knb;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web container's settings: values set in the app (setConfig) first, then the remote
 * configuration "knb_config" (a JSON object of setting name to value), then the caller's default.
 * A list read from the remote configuration comes back as a new list the caller may change.
 */
public final class KNBConfig {

    public static final String CONFIG_TYPE = "knb_config";

    private static final Map<String, Object> LOCAL = new ConcurrentHashMap<>();

    private KNBConfig() {
    }

    public static void setConfig(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            LOCAL.remove(key);
        } else {
            LOCAL.put(key, value);
        }
    }

    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        Object local = LOCAL.get(key);
        if (local instanceof Boolean) {
            return (Boolean) local;
        }
        JSONObject remote = remote();
        return remote != null && remote.has(key) ? remote.optBoolean(key, defaultValue) : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public static List<String> getStringListConfig(String key, List<String> defaultValue) {
        Object local = LOCAL.get(key);
        if (local instanceof List) {
            return new ArrayList<>((List<String>) local);
        }
        JSONObject remote = remote();
        JSONArray array = remote != null ? remote.optJSONArray(key) : null;
        if (array == null) {
            return new ArrayList<>(defaultValue);
        }
        List<String> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            values.add(array.optString(i));
        }
        return values;
    }

    private static JSONObject remote() {
        String config = Horn.accessCache(CONFIG_TYPE);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            return new JSONObject(config);
        } catch (Exception e) {
            return null;
        }
    }
}
