/*
 * Base for upload strategies. It holds the log file and folder paths and a Timer that calls
 * report(true) 30 seconds after initTimerAndTask and then hourly. Subclasses supply report, and
 * release cancels the timer so that initTimerAndTask can schedule again.
 */
package com.sankuai.xm.monitor.elephant;

import java.util.Timer;
import java.util.TimerTask;

public abstract class ReportStrategy {
    /**
     * 上传日志的间隔时间
     */
    protected long REPORT_INTERVAL = 1000L * 60 * 60;

    protected long lastReportTime;

    /**
     * 上传日志的启动延时
     */
    protected long REPORT_DELAY = 1000L * 30;

    /**
     * 日志文件路径
     */
    protected String mLogFilePath = null;

    /**
     * 日志文件夹路径
     */
    protected String mLogFolderPath = null;

    /**
     * 日志上传定时器
     */
    protected Timer mReportTimer;

    /**
     * 日志上传定时任务
     */
    protected ReportLogTask mRTask;

    /**
     * 日志定时上传任务类
     */
    private final class ReportLogTask extends TimerTask {
        @Override
        public void run() {
            synchronized (ReportStrategy.this) {
                // lastReportTime 0 means no report time is recorded, and nothing in this class
                // sets it. Otherwise a forced report needs more than one hour since the last one.
                if (lastReportTime == 0 || System.currentTimeMillis() - lastReportTime > REPORT_INTERVAL) {
                    report(true);
                }
            }
        }
    }

    public void release() {
        if (mRTask != null) {
            mRTask.cancel();
        }
        mRTask = null;

        if (mReportTimer != null) {
            mReportTimer.cancel();
        }
        mReportTimer = null;
    }

    public abstract void report(boolean force);

    public void initReportInfo(String logFilePath, String logFolderPath) {
        this.mLogFilePath = logFilePath;
        this.mLogFolderPath = logFolderPath;
    }

    public void reSetReportInfo(String logFilePath, String logFolderPath) {
        this.mLogFilePath = logFilePath;
        this.mLogFolderPath = logFolderPath;
    }

    /**
     * 初始化定时任务
     */
    public void initTimerAndTask() {
        try {
            // A new Timer is made on every call, but a task is scheduled only when mRTask is null.
            // An OutOfMemoryError is swallowed, possibly leaving nothing scheduled.
            mReportTimer = new Timer("DXSDK_LOG_REPORT");
            if (mRTask == null) {
                mRTask = new ReportLogTask();
                mReportTimer.schedule(mRTask, REPORT_DELAY, REPORT_INTERVAL);
            }
        } catch (OutOfMemoryError ex) {
            // ignore
        }
    }
}
