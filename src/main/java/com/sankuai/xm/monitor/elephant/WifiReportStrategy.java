package com.sankuai.xm.monitor.elephant;

import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.protobase.utils.AsyncExecutor;

import java.io.File;

/**
 * Report strategy on Wi-Fi: every report uploads the log folder as soon as the history log file
 * holds something.
 */
public class WifiReportStrategy extends ReportStrategy {

    private static volatile WifiReportStrategy sInstance;

    public static WifiReportStrategy getInstance() {
        if (sInstance == null) {
            synchronized (WifiReportStrategy.class) {
                if (sInstance == null) {
                    sInstance = new WifiReportStrategy();
                }
            }
        }
        return sInstance;
    }

    private WifiReportStrategy() {
        initTimerAndTask();
    }

    @Override
    public void release() {
        super.release();
        sInstance = null;
    }

    @Override
    public void report(boolean force) {
        uploadFolder(mLogFilePath, mLogFolderPath);
        lastReportTime = System.currentTimeMillis();
    }

    /**
     * Posts an upload of the folder when the log file exists and is not empty.
     */
    public static boolean uploadFolder(String logFilePath, String logFolderPath) {
        if (logFilePath == null || logFolderPath == null || ElephantMonitorService.getInstance().getEnvInfo() == null) {
            return false;
        }
        File file = new File(logFilePath);
        if (!file.exists() || file.length() == 0L) {
            return false;
        }
        ProtoLog.log("LogReport.report, length = " + file.length());
        AsyncExecutor.getInstance().post(new LogReportTask(logFolderPath,
                ElephantMonitorService.getInstance().getEnvInfo()));
        return true;
    }
}
