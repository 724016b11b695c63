package com.sankuai.xm.login.logrep;

import com.sankuai.xm.monitor.elephant.ReportStrategy;
import com.sankuai.xm.monitor.elephant.WifiReportStrategy;

/**
 * Report strategy on a mobile (2G/3G/4G) network: logs go up only on a forced report (the hourly
 * timer, or a caller asking for it), not on every report.
 */
public class XGReportStrategy extends ReportStrategy {

    private static volatile XGReportStrategy sInstance;

    public static XGReportStrategy getInstance() {
        if (sInstance == null) {
            synchronized (XGReportStrategy.class) {
                if (sInstance == null) {
                    sInstance = new XGReportStrategy();
                }
            }
        }
        return sInstance;
    }

    private XGReportStrategy() {
        initTimerAndTask();
    }

    @Override
    public void release() {
        super.release();
        sInstance = null;
    }

    @Override
    public void report(boolean force) {
        if (!force) {
            return;
        }
        if (WifiReportStrategy.uploadFolder(mLogFilePath, mLogFolderPath)) {
            lastReportTime = System.currentTimeMillis();
        }
    }
}
