package com.dianping.nvnetwork;

import java.util.HashSet;
import java.util.Set;

/**
 * The shark settings under the short names part of the library calls them by; the one instance is
 * the NetConfig of the process, so both names read the same values.
 */
public class e extends NetConfig {

    /** Whether foreground and background changes of the activities are passed on to NVGlobal. */
    public volatile boolean X2 = true;

    public volatile boolean zipEnabled;
    public volatile boolean forceWifi;
    public volatile boolean loganDisabled;
    public volatile boolean netQualityReportEnabled;
    public volatile int metricSampleRate;
    public volatile Set<String> reportProcessNames = new HashSet<>();

    /** The process's settings. */
    public static e T1() {
        return (e) NetConfig.getInstance();
    }

    /** The url a request is sent to; no rewrite rule is configured, so it is the url given. */
    public String Q(String url) {
        return url;
    }

    /** Whether request bodies are zipped when the request does not say. */
    public boolean S1() {
        return zipEnabled;
    }

    /** Whether the network type is reported as wifi whatever the device has. */
    public boolean R2() {
        return forceWifi;
    }

    /** The processes whose requests are reported. */
    public Set<String> L1() {
        return reportProcessNames;
    }

    /** Whether request reports skip Logan. */
    public boolean j() {
        return loganDisabled;
    }

    /** Whether the network quality goes with request reports. */
    public boolean r2() {
        return netQualityReportEnabled;
    }

    /** The sampling rate of request metrics, per mille. */
    public int s3() {
        return metricSampleRate;
    }
}
