package com.meituan.metrics;

/**
 * A monitor that plugs into Metrics: it is given the config once, then started.
 */
public interface MetricsPlugin {

    /** Takes the config; called once before {@link #start()}. */
    MetricsPlugin initialize(MetricsConfig config);

    /** @return whether the plug-in runs */
    boolean start();
}
