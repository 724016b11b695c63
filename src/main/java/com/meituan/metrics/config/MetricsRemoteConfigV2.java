package com.meituan.metrics.config;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The Metrics remote config (parsed with Gson); defaults until one is given.
 */
public class MetricsRemoteConfigV2 {

    /**
     * This process's sample value in [0, 1): a switch whose rate is above it is on here, so a rate of
     * 0.1 turns it on for about one device in ten.
     */
    public static final double RATE = new Random().nextDouble();

    public MetricsBatteryConfig.BatteryBean thermalException = new MetricsBatteryConfig.BatteryBean();

    /** Business name to the URL fragments whose traffic counts for it. */
    public Map<String, Set<String>> urlMapBusinessConfig = new HashMap<>();
}
