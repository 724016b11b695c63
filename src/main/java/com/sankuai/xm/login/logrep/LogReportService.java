/*
 * Buffers report events in memory and writes them, one text line per event, to an append-only
 * "current" file under the app's files directory. It later moves that file onto a history file and
 * asks a ReportStrategy, chosen by network type, to upload it. logEvent fills the buffers, and
 * saves are triggered by a Timer task started on logging, by reaching MAX_CAPACITY, and by
 * setNewCurrLogFilePath on each new connection. Every public entry except release is a no-op while
 * mIsDebug is true, its initial value, so setIsDebug(false) and then initLogFileCache must run
 * before the paths, the init flag and the strategy exist. The shared buffer and the file writes
 * are guarded by the singleton's monitor, and the disk work runs on AsyncExecutor or the Timer
 * thread.
 */
package com.sankuai.xm.login.logrep;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.login.util.NetMonitor;
import com.sankuai.xm.monitor.elephant.RealTimeReportTask;
import com.sankuai.xm.monitor.elephant.ReportStrategy;
import com.sankuai.xm.monitor.elephant.WifiReportStrategy;
import com.sankuai.xm.monitor.elephant.db.ReportEvent;
import com.sankuai.xm.base.util.PhoneHelper;
import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.protobase.utils.AsyncExecutor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Project logRep
 */
public class LogReportService {
    /**
     * buffer最大容量，当日志数量大于这个值时，立即保存到本地文件
     */
    private static final int MAX_CAPACITY = 30;
    /**
     * 日志保存定时任务延迟执行时间
     */
    private static final long REPORT_SAVE_DELAY = 20000L;
    /**
     * 日志保存定时任务执行间隔
     */
    private static final long REPORT_SAVE_INTERVAL = 10000L;

    /**
     * Hook checked at the top of nearly every method: when PatchProxy.isSupport reports a
     * replacement for that method's id, accessDispatch runs it and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Eagerly created single instance; its constructor also creates the static buffers and the
     * timer, so they exist once the class is loaded.
     */
    private static LogReportService mInstance = new LogReportService();
    /**
     * 最新文件路径
     */
    private String mCurrLogFilePath;
    /**
     * 历史文件路径，最终的上报文件路径
     */
    private String mLogFilePath;
    /**
     * 上报文件夹路径
     */
    private String mLogFolderPath;

    /**
     * app名称
     */
    private String mAppName;
    /**
     * 日志缓存
     */
    private static List<ReportEvent> mBuffer;
    /**
     * Holds "lst", "lss" and "ler" events until handleLvsEvent moves them into mBuffer, stamped
     * with the session id.
     */
    private static List<ReportEvent> mLvsBuffer;

    /**
     * Created lazily by getCurrentSessionId and kept for the life of the process unless
     * setCurrentSessionId replaces it.
     */
    private static String mCurrentSessionId;
    /**
     * dx sdk version
     */
    private static String mDXAppVersion;
    /**
     * 日志保存定时器
     */
    private static Timer mTimer;
    /**
     * 日志保存定时任务
     */
    private ReportLogSaveTask mTask;
    /**
     * 标记是否已经初始化文件路径
     */
    private AtomicBoolean isInitFileCache = new AtomicBoolean(false);
    /**
     * 标记是否是debug状态
     */
    private static boolean mIsDebug = true;

    /**
     * Chosen by network type in startReportTask and swapped in netChange; null until
     * initLogFileCache has run outside debug mode.
     */
    private static ReportStrategy mReportStrategy;

    /**
     * 记录最近一条日志的生成时间
     */
    private long lastLogTime;

    private LogReportService() {
        mBuffer = new ArrayList<>();
        mLvsBuffer = new ArrayList<>();
        mTimer = new Timer("DXSDK_LOG_SAVE");
    }

    public static LogReportService getInstance() {
        return mInstance;
    }

    public static void setIsDebug(boolean isDebug) {
        mIsDebug = isDebug;
    }

    /**
     * 初始化缓存文件，不初始化文件路径，LogReportService无法正常运作
     */
    public void initLogFileCache(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 16937,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 16937,
                    new Class[]{Context.class}, void.class);
            return;
        }
        // In debug mode no paths are set and isInitFileCache stays false, so later calls that
        // check the flag throw LogReportException code 1.
        if (mIsDebug) {
            return;
        }
        mAppName = PhoneHelper.getAppName(context, context.getPackageName());
        // With mDXAppVersion empty the suffix is "", giving files named <release>_1.7.8.txt and
        // <release>_1.7.8_curr.txt; otherwise "_" plus the version is inserted before the
        // extension.
        String dxAppVersion = TextUtils.isEmpty(mDXAppVersion) ? "" : "_" + mDXAppVersion;
        // Falls back to a path built from the package name when getFilesDir() returns null.
        String filePath = context.getFilesDir() == null ? "/data/data/" + context.getPackageName() : context.getFilesDir().getPath();
        this.mLogFolderPath = filePath + File.separator + "log";
        this.mLogFilePath = mLogFolderPath + File.separator + Build.VERSION.RELEASE + "_1.7.8" + dxAppVersion + ".txt";
        this.mCurrLogFilePath = mLogFolderPath + File.separator + Build.VERSION.RELEASE + "_1.7.8" + dxAppVersion + "_curr.txt";
        File folder = new File(mLogFolderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Failures to create either file are only printed; initialization still completes and sets
        // the flag.
        File logFile = new File(mLogFilePath);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File currFile = new File(mCurrLogFilePath);
        if (!currFile.exists()) {
            try {
                currFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The strategy is set up with the paths computed above before the flag is raised, so code
        // that checks only the flag finds it ready.
        startReportTask(context);
        isInitFileCache.set(true);
        ProtoLog.log("LogReport.initLogFileCache, currFile = " + this.mCurrLogFilePath);
    }

    /**
     * 获取当前会话ID，没取到就创建一个新的;
     * 这里处理的有一个前提，即使断开连接，进程还是存活的，那么这里的sessionId的生命周期保持跟进程一致；
     *
     * @return String
     */
    public static String getCurrentSessionId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16938, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16938,
                    new Class[0], String.class);
        }
        // An empty string counts as missing, so after setCurrentSessionId(null) or ("") the next
        // call generates a fresh UUID.
        if (TextUtils.isEmpty(mCurrentSessionId)) {
            mCurrentSessionId = UUID.randomUUID().toString();
        }
        return mCurrentSessionId;
    }

    public static void setCurrentSessionId(String newSessionId) {
        mCurrentSessionId = newSessionId;
    }

    public static String getDXAppVersion() {
        return mDXAppVersion;
    }

    public static void setDXAppVersion(String version) {
        mDXAppVersion = version;
    }

    /**
     * 建立新的连接时，更新一次
     */
    public void setNewCurrLogFilePath() throws LogReportException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16939, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16939, new Class[0], void.class);
            return;
        }
        if (mIsDebug) {
            return;
        }
        // Throws code 1 before initialization and code 2 when the current file is absent or has
        // zero bytes; events still only in memory do not count, so a session that has logged but
        // not yet saved takes the exception path.
        if (!isInitFileCache.get()) {
            throw new LogReportException(1, "initLogFileCache() is not executed");
        }

        File currFile = new File(mCurrLogFilePath);
        if (!currFile.exists() || currFile.length() == 0) {
            throw new LogReportException(2, "log file is not exist or log file is empty");
        } else {
            // Recreates the history file if it has been removed since initialization.
            File logFile = new File(this.mLogFilePath);
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    throw new LogReportException(2, e.getMessage(), e);
                }
            }
            ProtoLog.log("LogReport.setNewCurrLogFilePath,new connect!");
            // true makes saveToFile write the pending events, then move the current file to the
            // history file and report it, on the executor thread.
            saveToFile(true);
        }
    }

    /**
     * 缓存一条日志
     *
     * @param event  事件名称
     * @param values 待保存的数据
     */
    public synchronized void logEvent(String event, Map<String, Object> values) {
        if (PatchProxy.isSupport(new Object[]{event, values}, this, changeQuickRedirect, false, 16940,
                new Class[]{String.class, Map.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event, values}, this, changeQuickRedirect, false, 16940,
                    new Class[]{String.class, Map.class}, void.class);
            return;
        }
        if (mIsDebug) {
            return;
        }
        ReportEvent report = new ReportEvent(event, values);
        printLog("LogReport.logEvent, event = " + report.toString());
        // These three names go to mLvsBuffer, "msgerr" is sent at once through AsyncExecutor
        // without touching any buffer or file, and every other name goes to mBuffer.
        if (TextUtils.equals(event, "lst") || TextUtils.equals(event, "lss") || TextUtils.equals(event, "ler")) {
            mLvsBuffer.add(report);
            handleLvsEvent(event);
        } else if (TextUtils.equals(event, "msgerr")) {
            AsyncExecutor.getInstance().post(new RealTimeReportTask(report));
        } else {
            mBuffer.add(report);
        }
        // Runs before the size check: when no task exists, the new task's constructor drains
        // mBuffer, so the check below sees it empty.
        startSaveTask();
        // Read by the save task, which stops itself once more than 50 seconds pass without a new
        // event.
        lastLogTime = System.currentTimeMillis();
        // When the 30th pending event arrives, the size reaches MAX_CAPACITY and the batch is
        // written without waiting for the next timer tick; events moved over from mLvsBuffer count
        // toward this size.
        if (mBuffer.size() >= MAX_CAPACITY) {
            saveToFile(false);
        }
    }

    /**
     * 把缓存保存到文件
     *
     * @param doMove true-保存到文件然后移动到历史文件；
     *               flase-保存文件
     */
    public void saveToFile(final boolean doMove) {
        if (PatchProxy.isSupport(new Object[]{new Byte(doMove ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                16941, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(doMove ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 16941, new Class[]{boolean.class}, void.class);
            return;
        }
        if (mIsDebug) {
            return;
        }
        // With doMove true the block runs even for an empty buffer or before initialization, so
        // the move is still attempted; save then throws code 1 if not initialized, which is
        // printed and also skips the move.
        if (doMove || (mBuffer != null && !mBuffer.isEmpty() && isInitFileCache.get())) {
            // Events are copied and mBuffer cleared under the lock, so logEvent can keep adding
            // while the write happens later on the executor.
            final List<ReportEvent> logBuffer = new ArrayList<>();
            synchronized (this) {
                if (mBuffer != null) {
                    logBuffer.addAll(mBuffer);
                    mBuffer.clear();
                }
            }
            AsyncExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16934, new Class[0],
                            void.class)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16934,
                                new Class[0], void.class);
                        return;
                    }
                    // The write and the move hold the same monitor as logEvent and the timer task,
                    // so appends to the current file never interleave with a move.
                    synchronized (LogReportService.this) {
                        try {
                            save(logBuffer);
                            if (doMove) {
                                moveLogToLogFile();
                            }
                        } catch (LogReportException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            ProtoLog.log("LogReport.save,mBuffer is null or file cache is not ready");
        }
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16942, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16942, new Class[0], void.class);
            return;
        }
        // Pending events go to saveToFile before the timer task is cancelled; the write itself
        // still happens later on the executor.
        if (mBuffer != null && !mBuffer.isEmpty()) {
            saveToFile(false);
        }
        stopSaveTask();
        // mReportStrategy keeps its reference after release.
        if (mReportStrategy != null) {
            mReportStrategy.release();
        }
    }

    private void handleLvsEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 16943,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 16943,
                    new Class[]{String.class}, void.class);
            return;
        }
        // Returns until at least two events are buffered, and then only a "ler" or "lss" event
        // flushes them. Example: "lst" alone stays; "lst" then "lss" moves both into mBuffer with
        // the current session id and empties mLvsBuffer; two "lst" events wait for a "ler" or
        // "lss".
        if (mLvsBuffer == null || mLvsBuffer.size() < 2) {
            return;
        }
        if (TextUtils.equals(event, "ler") || TextUtils.equals(event, "lss")) {
            String lastSessionId = getCurrentSessionId();
            for (ReportEvent lsEvent : mLvsBuffer) {
                lsEvent.updateLogValue("sessionId", lastSessionId);
                mBuffer.add(lsEvent);
            }
            mLvsBuffer.clear();
        }
    }

    /**
     * 移动日志到历史文件
     */
    private void moveLogToLogFile() throws LogReportException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16944, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16944, new Class[0], void.class);
            return;
        }
        ProtoLog.log("LogReport.moveLogToLogFile");
        // Only when the move succeeds is the upload requested and a fresh, empty current file
        // created; on failure the current file stays as it is and takes the next appends.
        if (FileUtils.moveFile(mCurrLogFilePath, mLogFilePath, true)) {
            // Runs while saveToFile's runnable holds the monitor, and passes false as the
            // breakpoint flag.
            reportLogToServe(false);
            FileUtils.deleteFile(mCurrLogFilePath);
            try {
                new File(mCurrLogFilePath).createNewFile();
            } catch (IOException e) {
                throw new LogReportException(2, e.getMessage(), e);
            }
        }
    }

    /**
     * 把数据保存到文件
     *
     * @param buffer
     * @throws LogReportException
     */
    private void save(List<ReportEvent> buffer) throws LogReportException {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, 16945,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, 16945,
                    new Class[]{List.class}, void.class);
            return;
        }
        // Throws code 1 before initialization; a null or empty list is logged and returns
        // normally.
        if (!isInitFileCache.get()) {
            throw new LogReportException(1, "initLogFileCache() is not executed");
        }
        if (buffer == null || buffer.isEmpty()) {
            printLog("LogReport.save,mBuffer is null");
            return;
        }
        ProtoLog.log("LogReport.save.mBuffer.size = " + buffer.size());
        FileWriter writer = null;
        try {
            // Opens in append mode so earlier batches in the current file are kept; each event
            // becomes one line in its toString() form.
            writer = new FileWriter(mCurrLogFilePath, true);
            for (ReportEvent event : buffer) {
                writer.append(event.toString());
                writer.append('\n');
            }
            writer.flush();
            writer.close();
            // Clearing the caller's list matters for ReportLogSaveTask, which reuses its logBuffer
            // on every run: after a success the next run starts empty, while after an IOException
            // the events stay in the list and are written again with later events on the next run.
            buffer.clear();
        } catch (IOException e) {
            e.printStackTrace();
            throw new LogReportException(2, e.getMessage(), e);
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

    /**
     * 测试用，多线程情况下，保证日志上报的顺序
     *
     * @param buffer
     */
    private void testLogReportOrder(List<ReportEvent> buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, 16946,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, 16946,
                    new Class[]{List.class}, void.class);
            return;
        }
        printLogs(buffer, "before sort");
        // Sorts in place by getStamp() ascending; equal stamps compare as 0, and Collections.sort
        // is stable, so their relative order is kept.
        Collections.sort(buffer, new Comparator<ReportEvent>() {
            @Override
            public int compare(ReportEvent lhs, ReportEvent rhs) {
                if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 16935,
                        new Class[]{ReportEvent.class, ReportEvent.class}, int.class)) {
                    return (Integer) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect,
                            false, 16935, new Class[]{ReportEvent.class, ReportEvent.class}, int.class);
                }
                long l = lhs.getStamp();
                long r = rhs.getStamp();
                if (l == r) return 0;
                return l > r ? 1 : -1;
            }
        });
        printLogs(buffer, "after sort");
    }

    /**
     * 测试用，多线程情况下，保证日志上报的顺序
     *
     * @param buffer
     * @param tips
     */
    public void printLogs(List<ReportEvent> buffer, String tips) {
        if (PatchProxy.isSupport(new Object[]{buffer, tips}, this, changeQuickRedirect, false, 16947,
                new Class[]{List.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{buffer, tips}, this, changeQuickRedirect, false, 16947,
                    new Class[]{List.class, String.class}, void.class);
            return;
        }
        // A null or empty list logs one error line and returns.
        if (buffer == null || buffer.isEmpty()) {
            ProtoLog.error("LogReport.printLogs,logs is empty.");
            return;
        }
        ProtoLog.log("+++++++++++++++++++++++" + "LogReport:" + tips + "++++++++++++++++++++++++++++++");
        for (ReportEvent log : buffer) {
            ProtoLog.log("LogReport.printLogs, event:" + log.toString());
        }
    }

    /**
     * 上报日志
     *
     * @param breakpoint
     */
    public void reportLogToServe(boolean breakpoint) throws LogReportException {
        if (PatchProxy.isSupport(new Object[]{new Byte(breakpoint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 16948, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(breakpoint ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 16948, new Class[]{boolean.class}, void.class);
            return;
        }
        if (mIsDebug) {
            return;
        }
        // Requires initLogFileCache; the upload itself and the handling of breakpoint belong to
        // the current ReportStrategy.
        if (!isInitFileCache.get()) {
            throw new LogReportException(1, "initLogFileCache() is not executed");
        }
        mReportStrategy.report(breakpoint);
    }

    /**
     * net disconnect or reconnect.
     *
     * @param net
     */
    public synchronized void netChange(int net) {
        if (PatchProxy.isSupport(new Object[]{new Integer(net)}, this, changeQuickRedirect, false, 16949,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(net)}, this, changeQuickRedirect, false, 16949,
                    new Class[]{int.class}, void.class);
            return;
        }
        // net 0 or a missing strategy leaves everything unchanged; otherwise the running strategy
        // is released first, then 1 selects WifiReportStrategy and any other value
        // XGReportStrategy, which is pointed at the same history file and folder.
        if (mIsDebug || net == 0 || mReportStrategy == null) {
            return;
        }
        //会有次ReportStrategy正在执行
        mReportStrategy.release();
        ProtoLog.log("LogReport.netChange, net = " + net);
        if (net == 1) {
            mReportStrategy = WifiReportStrategy.getInstance();
        } else {
            mReportStrategy = XGReportStrategy.getInstance();
        }
        mReportStrategy.initReportInfo(mLogFilePath, mLogFolderPath);
    }

    public String getAppName() {
        return mAppName;
    }

    private void printLog(String log) {
        if (PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, false, 16950,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{log}, this, changeQuickRedirect, false, 16950,
                    new Class[]{String.class}, void.class);
            return;
        }
        ProtoLog.log(log);
    }

    private void startSaveTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16951, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16951, new Class[0], void.class);
            return;
        }
        if (mIsDebug) {
            return;
        }
        // At most one task is scheduled. Its first run comes REPORT_SAVE_DELAY (20 s) after
        // creation and then every REPORT_SAVE_INTERVAL (10 s); calls while a task exists do
        // nothing.
        if (mTask == null) {
            ProtoLog.log("LogReport.startSaveTask.create new timer task!");
            mTask = new ReportLogSaveTask();
            mTimer.schedule(mTask, REPORT_SAVE_DELAY, REPORT_SAVE_INTERVAL);
        }
    }

    private void stopSaveTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16952, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16952, new Class[0], void.class);
            return;
        }
        ProtoLog.log("LogReport.stopSaveTask");
        // cancel stops future runs of this task and purge removes it from the timer's queue;
        // clearing mTask lets the next logEvent schedule a new task on the same Timer.
        if (mTask != null) {
            mTask.cancel();
        }
        mTask = null;
        mTimer.purge();
    }

    /**
     * 启动日志上报任务 Wifi网络上报和xg网络上报
     *
     * @param context
     */
    private void startReportTask(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 16953,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 16953,
                    new Class[]{Context.class}, void.class);
            return;
        }
        // Only the first call picks a strategy, and later switches go through netChange; a
        // NetMonitor result of 1 selects Wifi and any other value XG.
        if (mReportStrategy == null) {
            int net = NetMonitor.detectNetwork(context);
            if (net == 1) {
                mReportStrategy = WifiReportStrategy.getInstance();
            } else {
                mReportStrategy = XGReportStrategy.getInstance();
            }
            mReportStrategy.initReportInfo(mLogFilePath, mLogFolderPath);
        }
    }

    /**
     * buffer日志保存
     */
    private final class ReportLogSaveTask extends TimerTask {
        /**
         * Batch carried across runs; it grows with each run's drained events and is emptied only
         * by a successful save.
         */
        private List<ReportEvent> logBuffer;

        /**
         * Runs inside logEvent while it holds the service lock. It takes the pending events, and
         * each later run also takes the events logged since then before writing.
         */
        public ReportLogSaveTask() {
            if (mBuffer != null) {
                logBuffer = new ArrayList<>(mBuffer);
                mBuffer.clear();
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16936, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16936, new Class[0],
                        void.class);
                return;
            }
            // Drains newly buffered events, writes them, then stops the task when more than 50000
            // ms have passed since lastLogTime. Example: with the last event at 0 ms, the run at
            // 60000 ms writes and cancels the task. A LogReportException is only logged, and the
            // next run tries again.
            synchronized (LogReportService.this) {
                try {
                    if (mBuffer != null) {
                        logBuffer.addAll(mBuffer);
                        mBuffer.clear();
                    }
                    save(logBuffer);
                    if ((System.currentTimeMillis() - lastLogTime) > 50000) {
                        stopSaveTask();
                    }
                } catch (LogReportException e) {
                    ProtoLog.error("LogReportService.ReportLogSaveTask.run, ex = " + e.toString());
                }
            }
        }
    }
}
