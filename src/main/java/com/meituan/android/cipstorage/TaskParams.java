package com.meituan.android.cipstorage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The storage settings as the cleaning tasks and CIPSStrategy read them, over one JSON object (see
 * CipsRegistry). A key that is missing or of another type gives the caller's default.
 */
public class TaskParams implements LruConfigSource {

    private final JSONObject config;

    public TaskParams(JSONObject config) {
        this.config = config != null ? config : new JSONObject();
    }

    public JSONObject getJsonObject(String key, JSONObject defaultValue) {
        JSONObject value = config.optJSONObject(key);
        return value != null ? value : defaultValue;
    }

    /** The value under key when it has the default's type (numbers are converted); else the default. */
    @SuppressWarnings("unchecked")
    public <T> T getConfig(String key, T defaultValue) {
        Object value = config.opt(key);
        if (value == null || defaultValue == null) {
            return value == null ? defaultValue : (T) value;
        }
        if (defaultValue instanceof Integer && value instanceof Number) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        if (defaultValue instanceof Long && value instanceof Number) {
            return (T) Long.valueOf(((Number) value).longValue());
        }
        if (defaultValue instanceof Double && value instanceof Number) {
            return (T) Double.valueOf(((Number) value).doubleValue());
        }
        return defaultValue.getClass().isInstance(value) ? (T) value : defaultValue;
    }

    public boolean isRecordEnabled() {
        return config.optBoolean("recordEnable", true);
    }

    public boolean isReportEnabled() {
        return config.optBoolean("reportEnable", true);
    }

    public boolean isOneTouchCleanConfigEnabled() {
        return config.optBoolean("oneTouchCleanEnable", false);
    }

    /** "lowStorageConfig": {"enable":..,"ratio":..,"activeDayLimit":..}; null when not set. */
    public CIPSStrategy.LowStorageConfig getLowStorageConfig() {
        JSONObject json = config.optJSONObject("lowStorageConfig");
        if (json == null) {
            return null;
        }
        return new CIPSStrategy.LowStorageConfig(json.optBoolean("enable", false), json.optDouble("ratio", 0.12d),
                json.optInt("activeDayLimit", 0));
    }

    /** "lruConfigs": one LruConfigSet a framework key. */
    public Map<String, LruConfigSet> getLruConfigs() {
        Map<String, LruConfigSet> sets = new HashMap<>();
        JSONObject json = config.optJSONObject("lruConfigs");
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                LruConfigSet set = LruConfigSet.fromJson(json.optJSONObject(key));
                if (set != null) {
                    sets.put(key, set);
                }
            }
        }
        return sets;
    }

    public Map<String, LruConfigSet> getLruConfigSets() {
        return getLruConfigs();
    }

    /** "strategyConfig": the LruConfigSet of the CIPS cache itself; null when not set. */
    public LruConfigSet getStrategyConfig() {
        return LruConfigSet.fromJson(config.optJSONObject("strategyConfig"));
    }

    /** "predownloadOverrides": one LruConfigOverride a framework id. */
    public Map<String, LruConfigOverride> getOverrides() {
        Map<String, LruConfigOverride> overrides = new HashMap<>();
        JSONObject json = config.optJSONObject("predownloadOverrides");
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                LruConfigOverride override = LruConfigOverride.fromJson(json.optJSONObject(key));
                if (override != null) {
                    overrides.put(key, override);
                }
            }
        }
        return overrides;
    }
}
