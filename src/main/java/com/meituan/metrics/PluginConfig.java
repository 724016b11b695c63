package com.meituan.metrics;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters a plug-in is started with.
 */
public class PluginConfig {
    private final Map<String, Object> params;

    public PluginConfig(Map<String, Object> params) {
        this.params = params != null ? new HashMap<>(params) : new HashMap<String, Object>();
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
