/*
 * Reports a metric payload and passes the given send callback along.
 */
package com.dianping.monitor.metric;

public interface MetricReporter extends MetricBase {
    void report(MetricPayload payload, MetricSendCallback callback);
}
