package com.meituan.metrics;

import org.json.JSONObject;

/**
 * The switches of Metrics and its plug-ins, read from a JSON config (keys as in the remote
 * "metrics_config"). Until a config is set every switch has its default.
 */
public class MetricsConfig {

    private volatile JSONObject config = new JSONObject();

    public void setConfig(JSONObject config) {
        this.config = config == null ? new JSONObject() : config;
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        return config.optBoolean(key, defaultValue);
    }

    /** The whole config, for plug-ins that read their own keys. */
    public JSONObject getConfigJson() {
        return config;
    }

    /** Whether Metrics runs in debug mode (extra checks and logs). */
    public boolean isDebug() {
        return Metrics.debug;
    }

    /** Metrics as a whole. */
    public boolean isEnabled() {
        return optBoolean("enable", true);
    }

    /** Whether Metrics' own debug log goes to the app's log file. */
    public boolean isXLogEnabled() {
        return optBoolean("xlog_enable", false);
    }

    /** Whether the reason the last process ended is recorded. */
    public boolean b() {
        return isEnabled() && optBoolean("exit_info_enable", true);
    }

    /** Whether the app's connections through URLConnection are measured. */
    public boolean x() {
        return isEnabled() && optBoolean("url_connection_enable", false);
    }

    /** Whether a foreground out-of-memory end of the last process is looked for. */
    public boolean z() {
        return isEnabled() && optBoolean("foom_check_enable", false);
    }
}
