package com.meituan.metrics;

import java.util.Map;

/**
 * A monitor the metrics runtime starts: it takes its parameters, then starts.
 */
public interface Plugin {
    /** Takes the plug-in's parameters; returns the plug-in, ready to start. */
    Plugin init(Map<String, Object> params);

    /** @return whether the plug-in runs */
    boolean start();
}
