/*
 * Hourly tick that forces a log upload check when more than an hour has passed since the last
 * report; it does nothing until a first report has set lastReportTime.
 */
package com.sankuai.xm.login.logrep;

import java.util.TimerTask;

final class ReportLogTask extends TimerTask {
    final LogReport logReport;

    ReportLogTask(LogReport logReport) {
        this.logReport = logReport;
    }

    @Override
    public void run() {
        synchronized (logReport) {
            //距上次上报超过一小时则强制上报
            if (logReport.lastReportTime != 0 && (System.currentTimeMillis() - logReport.lastReportTime) > 60*60 * 1000) {
                logReport.reportLogToServe(true);
            }
        }
    }
}
