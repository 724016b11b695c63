/*
 * Callback that receives a TemplateMonitorInfo when monitoring data is reported.
 */
package com.dianping.video.template.monitor;

/**
 * 监控信息回调
 */
public interface ReportCallback {
    void onReport(TemplateMonitorInfo monitorInfo);

}
