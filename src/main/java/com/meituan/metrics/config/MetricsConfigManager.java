package com.meituan.metrics.config;

import com.google.gson.Gson;
import com.meituan.metrics.Metrics;

import org.json.JSONObject;

/**
 * Reads the Metrics remote config from the JSON that Metrics holds (see
 * com.meituan.metrics.MetricsConfig): the whole config, its "battery" part and its switches.
 * Parsed again whenever that JSON has been replaced.
 */
public final class MetricsConfigManager {

    private static final MetricsConfigManager INSTANCE = new MetricsConfigManager();
    private final Gson gson = new Gson();
    private JSONObject parsedFrom;
    private MetricsRemoteConfigV2 config = new MetricsRemoteConfigV2();
    private MetricsBatteryConfig batteryConfig = new MetricsBatteryConfig();

    private MetricsConfigManager() {
    }

    public static MetricsConfigManager getInstance() {
        return INSTANCE;
    }

    public MetricsRemoteConfigV2 getConfig() {
        refresh();
        return config;
    }

    public MetricsBatteryConfig getBatteryConfig() {
        refresh();
        return batteryConfig;
    }

    /** Whether bridge calls are counted for the battery monitor. */
    public boolean isBridgeCountEnabled() {
        return json().optBoolean("bridge_count_enable", false);
    }

    private JSONObject json() {
        JSONObject json = Metrics.getInstance().l().getConfigJson();
        return json == null ? new JSONObject() : json;
    }

    private synchronized void refresh() {
        JSONObject json = json();
        if (json == parsedFrom) {
            return;
        }
        parsedFrom = json;
        MetricsRemoteConfigV2 parsed = null;
        MetricsBatteryConfig parsedBattery = null;
        try {
            parsed = gson.fromJson(json.toString(), MetricsRemoteConfigV2.class);
            JSONObject battery = json.optJSONObject("battery");
            if (battery != null) {
                parsedBattery = gson.fromJson(battery.toString(), MetricsBatteryConfig.class);
            }
        } catch (RuntimeException e) {
            // A malformed config keeps the defaults.
        }
        config = parsed != null ? parsed : new MetricsRemoteConfigV2();
        batteryConfig = parsedBattery != null ? parsedBattery : new MetricsBatteryConfig();
    }
}
