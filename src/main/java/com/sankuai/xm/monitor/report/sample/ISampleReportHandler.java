package com.sankuai.xm.monitor.report.sample;

/**
 * Applies one kind of sampling rule and keeps what it needs per report name and method.
 */
public interface ISampleReportHandler {
    boolean isReport(String name, String methodName, ISampleReportStrategy reportStrategy);

    void updateCache(String name, String methodName, boolean isReport);
}
