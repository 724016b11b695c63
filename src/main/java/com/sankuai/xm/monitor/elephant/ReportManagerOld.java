/*
 * Buffers report events in memory, appends them as text lines to a per-user "current" file, and
 * hands that file to a ReportStrategy once it grows past FILE_MAX_LEN or a move is forced.
 * logEvent fills mBuffer and starts a Timer task that flushes every 10 seconds. Reaching
 * MAX_CAPACITY flushes at once through saveToFile, which snapshots the buffer and writes it on
 * queue thread 22. Writes, moves and buffer changes synchronize on the manager instance. The
 * constructor runs initLogFileCache first, because save, setNewCurrLogFilePath and
 * reportLogToServer throw code 1 until mIsInitFileCache is set.
 */
package com.sankuai.xm.monitor.elephant;

import com.sankuai.xm.monitor.ElephantEnvInfo;
import com.sankuai.xm.login.logrep.LogReportException;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.elephant.db.ReportEvent;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK日志上报管理
 * 日志先缓存在内存中，定时或缓存满时写入当前日志文件；
 * 当前日志文件超过FILE_MAX_LEN后，转移至日志文件并交由ReportStrategy上报
 */
public class ReportManagerOld {
    /**
     * 文件最大尺寸，超过此尺寸将上传到log服务器
     */
    private static final long FILE_MAX_LEN = 1024;

    /**
     * 内存缓存日志最大值
     */
    private static final int MAX_CAPACITY = 30;        // 内存中最大缓存，超过此值存入文件

    /**
     * 自动保存到文件的初始延时
     */
    private static final long REPORT_SAVE_DELAY = 1000L * 20;

    /**
     * 自动保存到文件的轮询间隔
     */
    private static final long REPORT_SAVE_INTERVAL = 1000L * 10;

    private Context mContext;
    private ElephantEnvInfo mEnvInfo;
    /**
     * 日志存取处理类
     */
    private ReportStrategy mReportStrategy;

    /**
     * 用于存储每条日志信息
     */
    private List<ReportEvent> mBuffer;

    /**
     * 日志文件路径
     */
    private String mLogFilePath;

    /**
     * 日志文件夹路径
     */
    private String mLogFolderPath;

    /**
     * 当前日志文件路径
     */
    private String mCurrLogFilePath;

    /**
     * 内存日志定时落地任务
     */
    private ReportManagerOld.ReportLogSaveTask mTask;

    /**
     * 内存日志定时落地定时器
     */
    private Timer mTimer = new Timer("DXSDK_LOG_SAVE");

    /**
     * Set only after the folder, the files and the strategy exist. While it is false, save,
     * setNewCurrLogFilePath and reportLogToServer throw LogReportException code 1.
     */
    private AtomicBoolean mIsInitFileCache = new AtomicBoolean(false);

    /**
     * When true, setLogFilePath keeps the old paths and startSaveTask schedules no timer task.
     */
    private boolean mMonitorClosed = false;

    /**
     * Time of the latest logEvent call. The save task stops itself once more than 50 seconds pass
     * without a new event.
     */
    private long mLastLogTime;

    public ReportManagerOld(final Context context, final ElephantEnvInfo envInfo) {
        mBuffer = new ArrayList<>();
        mContext = context;
        mEnvInfo = envInfo;

        initLogFileCache();
    }

    /**
     * 初始化文件日志缓存，即创建目录
     */
    private void initLogFileCache() {
        // Falls back to /data/data/<package> when getFilesDir returns null; either way the files
        // live in a log subfolder.
        mLogFolderPath = (mContext.getFilesDir() == null ? "/data/data/"
                + mContext.getPackageName() : mContext.getFilesDir().getPath())
                + File.separator + "log";


        // Paths must be built before the File checks below. The strategy is still null here, so
        // setLogFilePath only sets the fields.
        setLogFilePath();

        File folderFile = new File(mLogFolderPath);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }

        File logFile = new File(mLogFilePath);
        if (!logFile.exists()) {
            try {
                // Creation failures are only printed; initialization still marks the cache ready.
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File currLogFile = new File(mCurrLogFilePath);
        if (!currLogFile.exists()) {
            try {
                currLogFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Runs before the flag is set, so the strategy receives the paths just computed.
        startReportTask();
        mIsInitFileCache.set(true);
        MLog.i(this, "LogReport.initLogFileCache, currFile = " + mCurrLogFilePath);
    }

    /**
     * 根据系统版本、SDK版本、app版本和uid更新日志文件的路径
     */
    public void setLogFilePath() {
        if (mEnvInfo == null || mMonitorClosed) {
            return;
        }

        if (TextUtils.isEmpty(mLogFolderPath)) {
            return;
        }

        // An empty app version becomes _1.0. Example: release 10, SDK version 3, no app version
        // and uid 5 give 10_3_1.0_5.txt and 10_3_1.0_5_curr.txt.
        String appVersion = TextUtils.isEmpty(mEnvInfo.getAppVersion()) ? "_1.0" : "_" + mEnvInfo.getAppVersion();

        this.mLogFilePath = mLogFolderPath + File.separator +
                Build.VERSION.RELEASE + "_" +
                mEnvInfo.getSdkVersion() + appVersion + "_" +
                mEnvInfo.getUid() + ".txt";

        this.mCurrLogFilePath = mLogFolderPath + File.separator +
                Build.VERSION.RELEASE + "_" +
                mEnvInfo.getSdkVersion() + appVersion + "_" +
                mEnvInfo.getUid() + "_curr.txt";

        // A strategy created earlier is pointed at the rebuilt paths, so later uploads read the
        // new file.
        if (mReportStrategy != null) {
            mReportStrategy.reSetReportInfo(mLogFilePath, mLogFolderPath);
        }
    }

    private void startReportTask() {
        // The strategy is picked once, from the network type at the first call, and kept even if
        // the network later changes.
        if (mReportStrategy == null) {
            // 1 为WIFI网络
            if (NetMonitor.detectNetwork(mContext) == 1) {
                mReportStrategy = WifiReportStrategy.getInstance();
            } else {
                mReportStrategy = MobileReportStrategy.getInstance();
            }
            mReportStrategy.initReportInfo(mLogFilePath, mLogFolderPath);
        }
    }

    /**
     * 打印一条信息至内存中
     *
     * @param event 日志信息
     */
    public synchronized void logEvent(ReportEvent event) {
        mBuffer.add(event);
        MLog.i(this, "logEvent mBuffer size=" + mBuffer.size());
        // When no task exists, creating one moves the buffer, this event included, into the task's
        // own list. The capacity check below therefore counts only events added after that.
        ReportManagerOld.this.startSaveTask();
        mLastLogTime = System.currentTimeMillis();
        // At 30 pending events the buffer is flushed right away instead of waiting for the timer.
        if (mBuffer.size() >= MAX_CAPACITY) {
            saveToFile(false);
        }
    }

    /**
     * 实时上报信息
     *
     * @param event 日志信息
     */
    public synchronized void logRealTimeEvent(ReportEvent event) {
        // Hands the event to queue thread 22 without touching mBuffer or the files.
        ThreadPoolScheduler.getInstance().runOnQueueThread(22,
                new RealTimeReportTask(event));
    }

    /**
     * 错误上报信息
     * @param event 日志信息
     */
    public synchronized void logErrorEvent(ReportEvent event) {
        ThreadPoolScheduler.getInstance().runOnQueueThread(22,
                new ErrorReportTask(event));
    }

    /**
     * 启动内存日志定时落地任务
     */
    private void startSaveTask() {
        // At most one task is scheduled. Its first run is 20 seconds after it is created, then it
        // runs every 10 seconds.
        if (!mMonitorClosed && mTask == null) {
            mTask = new ReportManagerOld.ReportLogSaveTask();
            mTimer.schedule(mTask, REPORT_SAVE_DELAY, REPORT_SAVE_INTERVAL);
        }
    }

    /**
     * 停止内存日志定时落地任务
     */
    private void stopSaveTask() {
        if (mTask != null) {
            mTask.cancel();
        }
        mTask = null;
        // Cancelling and purging lets the next logEvent schedule a fresh task on the same Timer.
        mTimer.purge();
    }

    /**
     * 定时将内存日志保存至文件的任务类
     */
    private final class ReportLogSaveTask extends TimerTask {

        private List<ReportEvent> logBuffer;

        public ReportLogSaveTask() {
            if (mBuffer != null) {
                // The snapshot is taken when the task is created; each run also moves newly
                // buffered events into the same list, which save empties after a successful write.
                logBuffer = new ArrayList<>(mBuffer);
                mBuffer.clear();
            }
        }

        @Override
        public void run() {
            synchronized (ReportManagerOld.this) {
                try {
                    if (logBuffer != null) {
                        logBuffer.addAll(mBuffer);
                        mBuffer.clear();
                    }
                    save(logBuffer);
                    // Example: the last event and the task creation both happen at 0 s. The runs
                    // at 20, 30, 40 and 50 s keep going, since 50 is not over 50; the run at 60 s
                    // stops the task.
                    if (System.currentTimeMillis() - mLastLogTime > 50000L) {
                        stopSaveTask();
                    }
                } catch (LogReportException e) {
                    // A failed write leaves the events in logBuffer, so the next run writes them
                    // again.
                    MLog.e(ReportManagerOld.this, "LogReportService.ReportLogSaveTask.run, ex = " + e.toString());
                }
            }
        }
    }

    /**
     * 释放资源，skipSave为false时先把内存日志保存至文件中
     */
    public synchronized void release(boolean skipSave) {
        // Events held by the pending task are put in front, so older events are written first.
        if (mTask != null && mTask.logBuffer != null) {
            mBuffer.addAll(0, mTask.logBuffer);
            mTask.logBuffer.clear();
        }
        if (mBuffer != null && !mBuffer.isEmpty() && !skipSave) {
            saveToFile(false);
        }

        stopSaveTask();
        mReportStrategy.release();
    }

    /**
     * 清空日志缓存
     */
    public synchronized void clearLogCache() {
        mBuffer.clear();
    }

    /**
     * 将日志写入文件
     */
    private void save(List<ReportEvent> logBuffer) throws LogReportException {
        // Lines are appended to the current file. The list is cleared only after the writer closes
        // without error, so a failure keeps the events for the caller.
        if (!mIsInitFileCache.get()) {
            throw new LogReportException(1, "initLogFileCache() is not executed");
        }

        if (logBuffer == null || logBuffer.isEmpty()) {
            return;
        }

        MLog.i(this, "LogReport.save.mBuffer.size = " + logBuffer.size());

        FileWriter writer = null;
        try {
            writer = new FileWriter(mCurrLogFilePath, true);
            for (ReportEvent event : logBuffer) {
                if (event == null) {
                    continue;
                }

                // Each non-null event becomes one line of its toString text.
                writer.append(event.toString());
                writer.append('\n');
            }
            writer.flush();
            writer.close();

            logBuffer.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure is wrapped as code 2.
            throw new LogReportException(2, ex.getMessage(), ex);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 确保当前日志文件和日志文件存在，并将日志转移至日志文件
     */
    public synchronized void setNewCurrLogFilePath() throws LogReportException {
        if (!mIsInitFileCache.get()) {
            throw new LogReportException(1, "initLogFileCache() is not executed");
        }

        try {
            File currLogFile = new File(mCurrLogFilePath);
            if (!currLogFile.exists()) {
                // Recreates files that may have been removed since initialization.
                currLogFile.createNewFile();
            }

            File logFile = new File(mLogFilePath);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
        } catch (IOException e) {
            throw new LogReportException(2, e.getMessage(), e);
        }

        MLog.i(this, "LogReport.setNewCurrLogFilePath,new connect!");
        // doMove true forces the current file to be moved even when mBuffer is empty.
        saveToFile(true);
    }

    private void saveToFile(final boolean doMove) {
        // Because && binds tighter than ||, the block runs when doMove is true, or when the buffer
        // has events and the cache is initialized.
        if (doMove || (mBuffer != null && !mBuffer.isEmpty())
                && mIsInitFileCache.get()) {
            // The snapshot is taken under the caller's lock, so new events can keep arriving while
            // the write waits on queue 22.
            final List<ReportEvent> logBuffer = new ArrayList<>();
            if (mBuffer != null && !mBuffer.isEmpty()) {
                logBuffer.addAll(mBuffer);
                mBuffer.clear();
            }

            ThreadPoolScheduler.getInstance().runOnQueueThread(22, new Runnable() {
                @Override
                public void run() {
                    synchronized (ReportManagerOld.this) {
                        try {
                            save(logBuffer);

                            File logFile = new File(mCurrLogFilePath);
                            MLog.d(ReportManagerOld.this, "LogReport.doMove="
                                    + doMove + " " + logFile.length());
                            // Example: a current file of 1500 bytes exceeds FILE_MAX_LEN (1024)
                            // and is moved. One of 800 bytes stays unless doMove is set.
                            if (doMove || logFile.length() > FILE_MAX_LEN) {
                                moveLogToLogFile();
                            }
                        } catch (LogReportException ex) {
                            ex.printStackTrace();
                            // On failure the snapshot goes back to the front of mBuffer, keeping
                            // event order for the next flush.
                            mBuffer.addAll(0, logBuffer);
                        }
                    }
                }
            });
        }
    }

    /**
     * 将日志从当前日志文件转移至日志文件
     */
    private void moveLogToLogFile() throws LogReportException {
        MLog.i(ReportManagerOld.this, "LogReport.moveLogToLogFile");
        // Only after a successful move is the strategy asked to upload without force. The current
        // file is then deleted and recreated empty for later appends.
        if (FileUtils.moveFile(mCurrLogFilePath, mLogFilePath, true)) {
            reportLogToServer(false);
            FileUtils.deleteFile(mCurrLogFilePath);
            try {
                File currLogFile = new File(mCurrLogFilePath);
                currLogFile.createNewFile();
            } catch (IOException e) {
                throw new LogReportException(2, e.getMessage(), e);
            }
        }
    }

    /**
     * 将日志文件上传到日志服务器
     */
    private void reportLogToServer(boolean force) throws LogReportException {
        if (!mIsInitFileCache.get()) {
            throw new LogReportException(1, "initLogFileCache() is not executed");
        }

        mReportStrategy.report(force);
    }
}
