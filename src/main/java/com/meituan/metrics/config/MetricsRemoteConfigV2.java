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

    /** The expected success rates of responses; none until the remote config gives them. */
    public ResponseConfig responseConfig;

    /** The success rate of the page's responses that the config expects, 0 when it gives none. */
    public float getResponsePageSR(String pageName) {
        if (responseConfig == null) {
            return 0f;
        }
        Float rate = pageName == null || responseConfig.pageSR == null ? null : responseConfig.pageSR.get(pageName);
        return rate != null ? rate : responseConfig.defaultSR;
    }

    public static class ResponseConfig {
        /** Page name to its expected success rate. */
        public Map<String, Float> pageSR = new HashMap<>();
        /** The rate of the pages not listed. */
        public float defaultSR;
    }
}
