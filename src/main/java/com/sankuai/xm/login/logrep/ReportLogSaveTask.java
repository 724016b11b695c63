/*
 * Periodic save tick: under the logger's lock it flushes buffered events to the current file, and
 * cancels itself once more than 50 s have passed since the last logged event.
 */
package com.sankuai.xm.login.logrep;

import java.util.TimerTask;

final class ReportLogSaveTask extends TimerTask {
    final LogReport logReport;

    ReportLogSaveTask(LogReport logReport) {
        this.logReport = logReport;
    }

    @Override
    public void run() {
        synchronized (logReport) {
            //往文件中保存log
            logReport.save();
            if ((System.currentTimeMillis() - logReport.lastLogTime) > 50000) {
                logReport.stopSaveTask();
            }
        }
    }
}
