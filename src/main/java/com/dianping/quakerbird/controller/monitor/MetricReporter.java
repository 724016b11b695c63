/*
 * Callback that records a named integer metric together with a long tag.
 */
package com.dianping.quakerbird.controller.monitor;

public interface MetricReporter {

    void reportMetric(String metricName, int value, long tag);

}
