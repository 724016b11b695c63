package com.meituan.metrics.traffic.trace;

/**
 * Every record the interceptors counted, by channel (or by business for a channel's summary).
 */
public class InterceptedSummaryTrace extends TrafficTraceHandler {

    public InterceptedSummaryTrace(String name, boolean isChannel) {
        super(name, isChannel);
    }
}
