/*
 * Callback that receives a report result as a single string.
 */
package com.dianping.logreportswitcher;

public interface LogReportHandler {
    void handleReport(String result);
}
