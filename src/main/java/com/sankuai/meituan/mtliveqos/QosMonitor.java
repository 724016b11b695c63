package com.sankuai.meituan.mtliveqos;

import com.sankuai.meituan.mtlive.common.report.ReportAdapter;

/**
 * Process-wide holder of the reporter that the live modules' quality data goes to; the last one
 * set wins.
 */
public final class QosMonitor {

    private static volatile ReportAdapter reporter;

    private QosMonitor() {
    }

    public static void setReporter(ReportAdapter adapter) {
        reporter = adapter;
    }
}
