/*
 * Process-wide report strategy, created lazily through double-checked locking. `report` checks
 * that the network is up and that the current log file has content, then queues a `LogReportTask`
 * for the whole log folder on a scheduler queue and records when that happened. `release` also
 * drops the shared instance so that the next `getInstance` builds a fresh one.
 */
package com.sankuai.xm.monitor.elephant;

import com.sankuai.xm.login.logrep.LogReportException;

import android.text.TextUtils;

import com.sankuai.xm.log.MLog;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.io.File;

public class MobileReportStrategy extends ReportStrategy {

    /**
     * `volatile` lets threads that skip the lock still see a fully constructed instance.
     */
    private static volatile MobileReportStrategy mInstance = null;

    public static MobileReportStrategy getInstance() {
        // Reading the field into a local means the unlocked fast path touches the volatile field
        // only once.
        MobileReportStrategy instance = mInstance;
        if (instance == null) {
            synchronized (MobileReportStrategy.class) {
                instance = mInstance;
                if (instance == null) {
                    instance = new MobileReportStrategy();
                    mInstance = instance;
                }
            }
        }
        return instance;
    }

    public MobileReportStrategy() {
        initTimerAndTask();
    }

    @Override
    public void release() {
        super.release();
        synchronized (MobileReportStrategy.class) {
            // Clears the shared field only if it still points to this object, so releasing an
            // older instance does not drop a newer one.
            if (mInstance == this) {
                mInstance = null;
            }
        }
    }

    @Override
    public void report(boolean isNetworkAvailable) {
        // With no path or no network, nothing is queued and `lastReportTime` is left unchanged.
        if (TextUtils.isEmpty(mLogFilePath) || !isNetworkAvailable) return;

        File file = new File(mLogFilePath);
        // The trigger is the single file at `mLogFilePath` having content, but the queued task
        // scans the whole of `mLogFolderPath`.
        if (file.exists() && file.length() != 0L) {
            MLog.i(this, "MobileReportStrategy.report,length=" + file.length());
            try {
                LogReportTask logReportTask = new LogReportTask(mLogFolderPath,
                        ElephantMonitorService.getInstance().getEnvInfo());
                ThreadPoolScheduler.getInstance().runOnQueueThread(22, logReportTask);
                // The time is stamped when the task is queued, not when its uploads finish.
                lastReportTime = System.currentTimeMillis();
            } catch (LogReportException e) {
                e.printStackTrace();
            }
        }
    }
}
