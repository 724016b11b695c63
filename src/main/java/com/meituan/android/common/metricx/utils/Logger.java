package com.meituan.android.common.metricx.utils;

/**
 * A tagged logger of the metrics SDK: one for Metrics, one for MetricX itself. Lines go to XLog
 * under the logger's tag, so a trailing Throwable is logged with its stack trace.
 */
public final class Logger {

    private static final Logger METRICS = new Logger("Metrics");
    private static final Logger METRICX = new Logger("MetricX");

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getMetricsLogger() {
        return METRICS;
    }

    public static Logger getMetricxLogger() {
        return METRICX;
    }

    public void d(Object... parts) {
        XLog.d(tag, parts);
    }

    public void e(Object... parts) {
        XLog.e(tag, parts);
    }
}
