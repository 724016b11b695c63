package com.dianping.sdk.pike.metrics;

/**
 * Kinds of traffic the Pike client counts.
 */
public enum PikeMetricsType {
    UpLinkMessage
}
