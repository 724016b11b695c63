/*
 * Single-method callback that receives a ReportEvent through onReport.
 */
package com.meituan.msc.common.report;

/**
 * 上报事件回调 接口
 */
public interface ReportCallback {

    void onReport(ReportEvent event);

}
