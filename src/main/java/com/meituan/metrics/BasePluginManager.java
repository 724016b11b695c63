package com.meituan.metrics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A plug-in manager that lets every plug-in start and keeps the configs registered for them.
 */
public abstract class BasePluginManager implements PluginManager {
    private final Map<Plugin, PluginConfig> configs = new ConcurrentHashMap<>();
    private final Filter acceptAll = new Filter() {
        @Override
        public boolean accept(Plugin plugin) {
            return plugin != null;
        }
    };

    @Override
    public Filter getPluginFilter() {
        return acceptAll;
    }

    @Override
    public Map<Plugin, PluginConfig> getPluginConfigs() {
        return configs;
    }

    /** Registers the config a plug-in is started with. */
    public void registerConfig(Plugin plugin, PluginConfig config) {
        if (plugin != null && config != null) {
            configs.put(plugin, config);
        }
    }
}
