package com.dianping.monitor.metric;

/**
 * A part of the metric pipeline (a {@link MetricReporter} is one).
 */
public interface MetricBase {
}
