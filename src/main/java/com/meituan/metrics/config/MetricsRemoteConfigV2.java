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

    /** The response measurement settings; none until the remote config gives them. */
    public ResponseConfig responseConfig;

    /** The sampling rate of the page's response reports: its own rate, else the "*" rate, else 0. */
    public float getResponsePageSR(String pageName) {
        if (responseConfig == null) {
            return 0f;
        }
        return (float) rateOf(responseConfig.pages, pageName);
    }

    /** The rate listed for the page, else the "*" rate, else 0. */
    private static double rateOf(Map<String, Double> pages, String pageName) {
        if (pages == null) {
            return 0d;
        }
        Double rate = pageName == null ? null : pages.get(pageName);
        if (rate == null) {
            rate = pages.get("*");
        }
        return rate != null ? rate : 0d;
    }

    public static class ResponseConfig {
        /** Whether responses are measured at all. */
        public boolean enable;
        /** How long (ms) a page may take to respond before it counts as timed out; 0 keeps the default. */
        public int timeout;
        /** Page name to its sampling rate; "*" gives the rate of the pages not listed. */
        public Map<String, Double> pages = new HashMap<>();
    }

    /** The sampling rates of the scroll-hitch reports; none until the remote config gives them. */
    public ScrollHitchConfig scrollHitchConfig;

    /** The sampling rate of the page's scroll-hitch reports as the report writes it ("$sr"). */
    public String getScrollHitchPageSR(String pageName) {
        return String.valueOf(scrollHitchConfig == null ? 0d : rateOf(scrollHitchConfig.pages, pageName));
    }

    public static class ScrollHitchConfig {
        /** Page name to its sampling rate; "*" gives the rate of the pages not listed. */
        public Map<String, Double> pages = new HashMap<>();
    }
}
