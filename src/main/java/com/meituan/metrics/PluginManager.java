package com.meituan.metrics;

import java.util.Map;

/**
 * Which plug-ins the metrics runtime may start, and the configs registered for them.
 */
public interface PluginManager {
    /** Decides which plug-ins may start; null lets none start. */
    Filter getPluginFilter();

    /** Configs registered per plug-in (they win over the config a start passes), or null. */
    Map<Plugin, PluginConfig> getPluginConfigs();

    interface Filter {
        boolean accept(Plugin plugin);
    }
}
