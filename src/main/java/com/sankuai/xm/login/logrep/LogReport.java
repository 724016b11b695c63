/*
 * Process-wide event logger that buffers events in memory, appends them to a current log file and
 * hands a larger log file to an upload task. init must run first to set the file paths, buffers
 * and two timers. logEvent queues events and lazily starts a save timer, which flushes the buffer
 * to the current file every 10 s, and an hourly report timer. saveToFile(true) also moves the
 * current file's content into the log file, which is uploaded once past 30 KB or deleted past 1
 * MB. The instance monitor guards the buffers across logEvent, worker-posted saves and both timer
 * tasks.
 */
package com.sankuai.xm.login.logrep;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.monitor.elephant.ElephantMonitorService;
import com.sankuai.xm.monitor.elephant.LogReportTask;
import com.sankuai.xm.monitor.elephant.db.ReportEvent;
import com.sankuai.xm.protobase.ProtoLPWorker;
import com.sankuai.xm.protobase.ProtoLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 日志事件上报类
 */
public class LogReport implements BaseLogReport {

    /**
     * Eagerly created singleton; the static state it relies on is set only by init.
     */
    private static LogReport mInstance = new LogReport();
    //log文件超过该大小时上报
    private static final long MAX_LOG_FILE_SIZE = 30 * 1024;
    //日志缓冲队列的最大容量
    private static final int MAX_CAPACITY = 30;
    /**
     * Log files larger than this (1048576 bytes) are deleted instead of uploaded.
     */
    private static final long DELETE_FILE_LIMIT = 1024 * 1024;//1M

    //第一次向本地保存事件的延迟
    private static final long REPORT_SAVE_DELAY = 20 * 1000;
    //第一次上报startTime
    private static final long REPORT_DELAY = 30 * 1000;
    //每10s向本地保存事件
    private static final long REPORT_SAVE_INTERVAL = 10 * 1000;
    //上报一次的间隔
    private static final long REPORT_INTERVAL = 60 * 60 * 1000;
    //log日志缓冲队列
    private static List<ReportEvent> mBuffer;
    //长连接事件
    private static List<ReportEvent> mLvsBuffer;
    //计时器
    private static Timer mTimer;
    private static Timer mReportTimer;
    private ReportLogSaveTask mTask;
    private ReportLogTask mRTask;

    //日志文件保存路径
    private static String mLogFolderPath;
    private static String mLogFilePath;
    private static String mCurrLogFilePath;
    long lastLogTime;
    long lastReportTime;

    public static LogReport getInstance() {
        return mInstance;
    }

    /**
     * Creates the log folder and both files if missing; file creation errors are printed and
     * otherwise ignored.
     */
    public static synchronized void init(Context context) {
        mLogFolderPath = context.getFilesDir().getPath() + File.separator + "log";
        mLogFilePath = mLogFolderPath + File.separator + Build.VERSION.RELEASE + "_1.2.37.txt";
        mCurrLogFilePath = mLogFolderPath + File.separator + Build.VERSION.RELEASE + "_1.2.37_curr.txt";
        mBuffer = new ArrayList<>(MAX_CAPACITY + 5);
        mLvsBuffer = new ArrayList<>();
        mTimer = new Timer("DXSDK_LOG_SAVE");
        mReportTimer = new Timer("DXSDK_LOG_REPORT");
        File logFolder = new File(mLogFolderPath);
        if (!logFolder.exists()) {
            logFolder.mkdirs();
        }
        File logFile = new File(mLogFilePath);
        if (!logFile.exists()) {
            try {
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
        ProtoLog.log("LogReport.init, currFile = " + mCurrLogFilePath);
    }

    /**
     * If the current file still holds content, saveToFile(true) flushes the buffer into it and
     * then moves it into the log file, which may trigger an upload.
     */
    public void setNewCurrLogFilePath() {
        File currLogFile = new File(mCurrLogFilePath);
        if (currLogFile.exists() && !(currLogFile.length() == 0)) {
            //有上一次未能写入文件的内容
            File logFile = new File(mLogFilePath);
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ProtoLog.log("LogReport.setNewCurrLogFilePath,new connect!");
            saveToFile(true);
        }
    }

    @Override
    public void logEvent(String type, String s, Object o) {
        Map<String,Object> params = new HashMap<>();
        params.put(s, o);
        logEvent(type, params);
    }


    @Override
    public synchronized void logEvent(String type, Map<String,Object> params) {
        ProtoLog.log("LogReport.logEvent,key=" + type);
        ReportEvent event = new ReportEvent(type, params);
        // The connection events "lst", "lss" and "ler" are held apart until handleLvsEvent
        // releases them as a group.
        if (TextUtils.equals(type, "lst") || TextUtils.equals(type, "lss") || TextUtils.equals(type, "ler")) {
            mLvsBuffer.add(event);
            //长连接事件成对后才放入缓冲队列
            handleLvsEvent(type);
        } else {
            mBuffer.add(event);
        }
        // Each timer is scheduled only when its task is null, so repeated calls keep at most one
        // of each.
        startSaveTask();
        startReportTask();
        lastLogTime = System.currentTimeMillis();
        // Reaching 30 buffered events posts an early flush instead of waiting for the next timer
        // tick.
        if (mBuffer.size() >= MAX_CAPACITY) {
            saveToFile(false);
        }
    }

    @Override
    public void logEvent(String type) {
        logEvent(type, null);
    }

    @Override
    public void saveToFile(final boolean moveToLogFile) {
        // A move is requested even with an empty buffer so leftover current-file content still
        // reaches the log file.
        if (moveToLogFile || !(mBuffer == null || mBuffer.isEmpty())) {
            ProtoLPWorker.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Locks the same monitor as logEvent and the timer tasks so the buffer is not
                    // changed while it is copied and cleared.
                    synchronized (LogReport.this) {
                        save();
                        if (moveToLogFile) {
                            moveLogToLogFile();
                        }
                    }
                }
            });
        } else {
            ProtoLog.log("LogReport.save,mBuffer is null");
        }
    }

    /**
     * Only the report timer is stopped here; the save timer stops itself after 50 s without new
     * events.
     */
    public void release() {
        if (!mBuffer.isEmpty()) {
            saveToFile(false);
        }
        stopReportTask();
    }

    private void handleLvsEvent(String type) {
        ProtoLog.log("LogReport.handleLvsEvent,key=" + type + ",mLvsBuffer.size=" + mLvsBuffer.size());
        if (mLvsBuffer == null) {
            return;
        }
        // Pending connection events are released only when an "ler" or "lss" arrives with at least
        // two queued; for example "lst" then "lss" moves both into mBuffer in order, while a lone
        // "lst" waits.
        if (mLvsBuffer.size() >= 2 && (TextUtils.equals(type, "ler") || TextUtils.equals(type, "lss"))) {
            for (ReportEvent event : mLvsBuffer) {
                mBuffer.add(event);
            }
            mLvsBuffer.clear();
        }
    }

    final void moveLogToLogFile() {
        ProtoLog.log("LogReport.moveLogToLogFile");
        if (FileUtils.moveFile(mCurrLogFilePath, mLogFilePath, true)) {//转存成功将日志上报到服务器
            // Non-forced, so an upload happens only if the merged log file now exceeds 30 KB; the
            // current file is then deleted and recreated empty for further saves.
            reportLogToServe(false);
            FileUtils.deleteFile(mCurrLogFilePath);
            try {
                File savefile = new File(mCurrLogFilePath);
                savefile.createNewFile();//重新创建一个文件
            } catch (IOException e) {
                e.printStackTrace();
                ProtoLog.error("LogReport.moveLogToLogFile,e=" + e.getMessage());
            }
        }
    }

    final void save() {
        //缓冲队列中的数据写入到文件中
        if (mBuffer == null || (mBuffer.isEmpty())) {
            ProtoLog.log("LogReport.save,mBuffer is null");
            return;
        }
        ProtoLog.log("LogReport.save.mBuffer.size = " + mBuffer.size());
        // Snapshot of the buffer, which is cleared before writing; each event becomes one line,
        // its toString followed by a newline, appended to the current file.
        List<ReportEvent> temp = new ArrayList<>(mBuffer);
        mBuffer.clear();
        FileWriter writer = null;
        try {
            writer = new FileWriter(mCurrLogFilePath, true);
            for (ReportEvent event : temp) {
                writer.append(event.toString());
                writer.append('\n');
            }
            writer.flush();
            writer.close();
            temp.clear();
        } catch (IOException e) {
            e.printStackTrace();
            ProtoLog.error("LogReport.save,e=" + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //检查log文件大小，大于某个值或强制时上报
    @Override
    public void reportLogToServe(boolean force) {
        File file = new File(mLogFilePath);
        if (file.exists() && file.length() != 0) {//当检测log文件大于某个值时上报(30k)
            long length = file.length();
            ProtoLog.log("LogReport.reportLogToServe,length=" + length+",force="+force);
            // Example: a 40000-byte file exceeds 30720 and is under 1048576, so an upload task for
            // the log folder is posted; force sends even smaller non-empty files.
            if (length > MAX_LOG_FILE_SIZE || force) {
                if (length > DELETE_FILE_LIMIT) {
                    FileUtils.deleteFile(mLogFilePath);
                } else {
                    ProtoLPWorker.getInstance().post(new LogReportTask(mLogFolderPath, ElephantMonitorService.getInstance().getEnvInfo()));
                }
                // Set on both upload and delete, which arms the hourly forced report in
                // ReportLogTask.
                lastReportTime = System.currentTimeMillis();
            }
        }
    }

    private void startSaveTask() {
        if (mTask == null) {
            ProtoLog.log("LogReport.startSaveTask.create new timer task!");
            mTask = new ReportLogSaveTask(this);
            // First save after 20 s, then every 10 s until stopSaveTask.
            mTimer.schedule(mTask, REPORT_SAVE_DELAY, REPORT_SAVE_INTERVAL);
        }
    }

    /**
     * Cancels and drops the save task so the next logEvent schedules a fresh one; purge removes
     * cancelled tasks from the timer queue.
     */
    final void stopSaveTask() {
        ProtoLog.log("LogReport.stopSaveTask");
        if (mTask != null) {
            mTask.cancel();
        }
        mTask = null;
        mTimer.purge();
    }

    private void startReportTask() {
        if (mRTask == null) {
            mRTask = new ReportLogTask(this);
            // First check after 30 s, then hourly.
            mReportTimer.schedule(mRTask, REPORT_DELAY, REPORT_INTERVAL);
        }
    }

    private void stopReportTask() {
        if (mRTask != null) {
            mRTask.cancel();
        }
        mRTask = null;
        mReportTimer.purge();
    }
}
