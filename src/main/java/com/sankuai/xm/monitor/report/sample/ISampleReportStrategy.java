package com.sankuai.xm.monitor.report.sample;

/**
 * A sampling rule for SampleReport; its type picks the handler that applies it.
 */
public interface ISampleReportStrategy {
    SampleType type();
}
