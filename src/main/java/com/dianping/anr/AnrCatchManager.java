/*
 * Watches the ANR trace location with a file observer and, when an ANR is signalled, gathers this
 * process's not-responding state and its stack from the newest trace file, then hands a text
 * report to the Reporter. The constructor starts a HandlerThread named anr_catcher whose THandler
 * runs every state change in queue order, one at a time: choosing the watch path, starting,
 * pausing, resuming and stopping the TraceFileObserver, and collecting ANR data. The public start,
 * pause, resume and stop methods only post messages. register must supply the Context, process
 * name and Reporter before an ANR message is handled. Most methods first hand the call to
 * PatchProxy when changeQuickRedirect supports it.
 */
package com.dianping.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.core.Reporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @brief 监听发生ANR时生成的Trace文件，然后收集监控信息上报
 */
public class AnrCatchManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are the message codes THandler switches on, and each only needs to be distinct.
     * MESSAGE_ANR_CATCHER, unlike the rest, is protected and is the code that triggers report
     * collection.
     */
    protected static final int MESSAGE_ANR_CATCHER = 0x9b;
    private static final int MESSAGE_FIX_PATH = 0x9c;
    private static final int MESSAGE_START_OBSERVER = 0x9d;
    private static final int MESSAGE_STOP_OBSERVER = 0x9e;
    private static final int MESSAGE_RESUME_OBSERVER = 0x9f;
    private static final int MESSAGE_PAUSE_OBSERVER = 0xa0;


    /**
     * Directory that reaperAnrInfo always searches for the newest trace, whichever of this
     * directory or TRACE_PATH_FILE is being observed.
     */
    private static final String TRACE_PATH = "/data/anr/";
    private static final String TRACE_FILE = "trace";
    private static final String TRACE_PATH_FILE = TRACE_PATH + "traces.txt";
    private static final String TAG = "AnrCatchManager";

    private Reporter reporter;
    private Context mContext;

    private TraceFileObserver mFileObserver;
    private HandlerThread mHThread;
    private Handler mTHandler;
    /**
     * Path handed to the observer when it is created. It starts as the directory and is replaced
     * by fetchObserverPath on the worker thread.
     */
    private String mObserverPath;
    /**
     * Only THandler reads and writes this, so it is touched only on the anr_catcher thread. It
     * blocks a second start and decides how stop proceeds.
     */
    private boolean isWatching;

    protected String targetProcessName;

    /**
     * Must be called before any ANR message is handled. fetchAnrMessage uses the Context to reach
     * ActivityManager, and reaperAnrInfo passes the process name to the trace parser and the
     * report to the Reporter.
     */
    public void register(Context context, String targetProcessName, Reporter reporter) {
        this.mContext = context;
        this.targetProcessName = targetProcessName;
        this.reporter = reporter;
    }

    public AnrCatchManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c62b0292f285d1e4a2afef19ced3d424", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c62b0292f285d1e4a2afef19ced3d424", new Class[0], Void.TYPE);
            return;
        }
        this.mFileObserver = null;
        this.mHThread = null;
        this.mTHandler = null;
        this.mObserverPath = TRACE_PATH;
        this.isWatching = false;
        this.mHThread = new HandlerThread("anr_catcher");
        this.mHThread.start();
        this.mTHandler = new THandler(this.mHThread.getLooper());
        // Queued before any caller can post a start, so queue order guarantees the watch path is
        // chosen before startFileObserver creates the observer.
        this.mTHandler.obtainMessage(MESSAGE_FIX_PATH).sendToTarget();
    }

    /**
     * On Android M and later, only traces.txt is watched. On Lollipop, the choice depends on the
     * /proc scan below, and a null listFiles result (unlistable /proc) falls through to the file.
     * Versions older than Lollipop watch the whole directory.
     */
    private void fetchObserverPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10c203dd04712da947fabe8000c0d445", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10c203dd04712da947fabe8000c0d445", new Class[0], Void.TYPE);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.mObserverPath = TRACE_PATH_FILE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MTK devices expose "mtk_" entries under /proc; they get the whole directory watched
            File anrDir = new File("/proc/");
            File[] anrList = anrDir.listFiles(new FilenameFilter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.io.FilenameFilter
                public boolean accept(File dir, String filename) {
                    return PatchProxy.isSupport(new Object[]{dir, filename}, this, changeQuickRedirect, false, "b2b2a6c2c298e96c793d2f2524a8d85e", 4611686018427387904L, new Class[]{File.class, String.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{dir, filename}, this, changeQuickRedirect, false, "b2b2a6c2c298e96c793d2f2524a8d85e", new Class[]{File.class, String.class}, Boolean.TYPE)).booleanValue() : filename.toLowerCase().startsWith("mtk_");
                }
            });
            if (anrList != null && anrList.length > 0) {
                this.mObserverPath = TRACE_PATH;
            } else {
                this.mObserverPath = TRACE_PATH_FILE;
            }
        } else {
            this.mObserverPath = TRACE_PATH;
        }
    }

    private boolean startFileObserver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6ee8de0c6980ff157190c46557ab3c2", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6ee8de0c6980ff157190c46557ab3c2", new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean isStartSuc = false;
        // An existing observer is reused, so it keeps the path chosen when it was first created.
        if (this.mFileObserver == null) {
            // Mask 8 is FileObserver.CLOSE_WRITE, so events fire when a watched file is closed
            // after writing.
            this.mFileObserver = new TraceFileObserver(this.mObserverPath, 8);
        }
        this.mFileObserver.setHandler(this.mTHandler);
        try {
            this.mFileObserver.startWatching();
            isStartSuc = true;
        } catch (Exception e) {
        }
        return isStartSuc;
    }

    /**
     * Posting keeps the actual start on the worker thread. Once a stop has run, mTHandler is null
     * and the call only logs. Both branches return true.
     */
    public boolean startAnrCatch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12678ff2ae18d9e4c74b71c102968b01", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12678ff2ae18d9e4c74b71c102968b01", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.mTHandler != null) {
            this.mTHandler.obtainMessage(MESSAGE_START_OBSERVER).sendToTarget();
            return true;
        }
        NovaCodeLog.e(AnrCatchManager.class, "开启anr监听失败");
        return true;
    }

    /**
     * Restarts the existing observer rather than creating a new one; see the
     * MESSAGE_RESUME_OBSERVER case in THandler.
     */
    public boolean resumeAnrCatch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c2edcc679d9429109e4ec3095f1a943", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c2edcc679d9429109e4ec3095f1a943", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.mTHandler != null) {
            this.mTHandler.obtainMessage(MESSAGE_RESUME_OBSERVER).sendToTarget();
            return true;
        }
        NovaCodeLog.e(AnrCatchManager.class, "重新开启anr监听失败");
        return true;
    }

    /**
     * Silences the observer but keeps it and the worker thread, so a later resume can reuse them.
     */
    public boolean pauseAnrCatch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c30cf226f41ac209287a94132b9fd846", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c30cf226f41ac209287a94132b9fd846", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.mTHandler != null) {
            this.mTHandler.obtainMessage(MESSAGE_PAUSE_OBSERVER).sendToTarget();
            return true;
        }
        NovaCodeLog.e(AnrCatchManager.class, "暂停anr监听失败");
        return true;
    }

    /**
     * Tears down the observer, the worker thread and handler, and the Context. Looper quit drops
     * any messages still queued. Because mTHandler is null afterwards, later start, pause, resume
     * and stop calls only log, so a new instance is needed to watch again.
     */
    private void stopFileObserver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b901a148c55eeb3e7d0ba9dfd62f007d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b901a148c55eeb3e7d0ba9dfd62f007d", new Class[0], Void.TYPE);
            return;
        }
        try {
            // If no observer was ever created, the field is null and the resulting exception is
            // caught; finally clears the field either way.
            this.mFileObserver.stopWatching();
        } catch (Exception e) {
        } finally {
            this.mFileObserver = null;
        }
        this.mHThread.quit();
        this.mHThread = null;
        this.mTHandler = null;
        this.mContext = null;
    }

    public void stopAnrCatch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74aa483f6b19f400183a79a5cb107497", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74aa483f6b19f400183a79a5cb107497", new Class[0], Void.TYPE);
        } else if (this.mTHandler != null) {
            this.mTHandler.obtainMessage(MESSAGE_STOP_OBSERVER).sendToTarget();
        } else {
            NovaCodeLog.e(AnrCatchManager.class, "停止anr监听失败");
        }
    }

    /**
     * Runs on the anr_catcher looper, so the cases below execute one after another and isWatching
     * needs no extra locking.
     */
    private class THandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public THandler(Looper looper) {
            super(looper);
            if (PatchProxy.isSupport(new Object[]{AnrCatchManager.this, looper}, this, changeQuickRedirect, false, "3dd84a8afb8eb28a0b6357312a0d6f0e", 4611686018427387904L, new Class[]{AnrCatchManager.class, Looper.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AnrCatchManager.this, looper}, this, changeQuickRedirect, false, "3dd84a8afb8eb28a0b6357312a0d6f0e", new Class[]{AnrCatchManager.class, Looper.class}, Void.TYPE);
            }
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "52a5f0da6157680a887abc5bbbcefdc6", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "52a5f0da6157680a887abc5bbbcefdc6", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            switch (msg.what) {
                case AnrCatchManager.MESSAGE_ANR_CATCHER:
                    // Only a String payload, or none at all, is accepted as the reason; any other
                    // payload type is ignored.
                    if (msg.obj == null || (msg.obj instanceof String)) {
                        String reason = null;
                        if (msg.obj instanceof String) {
                            reason = (String) msg.obj;
                        }
                        AnrCatchManager.this.reaperAnrInfo(reason, targetProcessName);
                        break;
                    }
                    break;
                case AnrCatchManager.MESSAGE_FIX_PATH:
                    AnrCatchManager.this.fetchObserverPath();
                    break;
                case AnrCatchManager.MESSAGE_START_OBSERVER:
                    // A second start while already watching is dropped, and the early return also
                    // skips super.handleMessage.
                    if (!AnrCatchManager.this.isWatching) {
                        AnrCatchManager.this.isWatching = true;
                        AnrCatchManager.this.startFileObserver();
                        break;
                    } else {
                        return;
                    }
                case AnrCatchManager.MESSAGE_STOP_OBSERVER:
                    // Both branches tear down; they differ only in resetting isWatching and in
                    // whether super.handleMessage runs.
                    if (AnrCatchManager.this.isWatching) {
                        AnrCatchManager.this.isWatching = false;
                        AnrCatchManager.this.stopFileObserver();
                        break;
                    } else {
                        AnrCatchManager.this.stopFileObserver();
                        return;
                    }
                case AnrCatchManager.MESSAGE_RESUME_OBSERVER:
                    try {
                        // Reuses the observer made by start. If none exists, the exception is
                        // caught and logged.
                        AnrCatchManager.this.mFileObserver.startWatching();
                        break;
                    } catch (Exception ee) {
                        ee.printStackTrace();
                        NovaCodeLog.e(AnrCatchManager.class, "处理anrcatcher重新开始监听失败");
                        break;
                    }
                case AnrCatchManager.MESSAGE_PAUSE_OBSERVER:
                    try {
                        // Unlike stop, this keeps mFileObserver, so resume can start it again.
                        AnrCatchManager.this.mFileObserver.stopWatching();
                        break;
                    } catch (Exception ee2) {
                        ee2.printStackTrace();
                        NovaCodeLog.e(AnrCatchManager.class, "处理anrcatcher重新暂停监听失败");
                        break;
                    }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Runs on the worker thread and can block it for about 10s while polling. It waits for this
     * process's not-responding state, picks the newest file in TRACE_PATH, and checks that it is a
     * readable trace file. It then extracts processName's stack and reports the reason, long
     * message and stack, separated by blank lines. Any step that yields nothing logs and returns
     * without reporting.
     */
    private void reaperAnrInfo(String anrMessage, String processName) {
        if (PatchProxy.isSupport(new Object[]{anrMessage, processName}, this, changeQuickRedirect, false, "f3585aee101a7d8b801694759ceee553", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anrMessage, processName}, this, changeQuickRedirect, false, "f3585aee101a7d8b801694759ceee553", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        long start = System.currentTimeMillis();
        Map<String, String> messageMap = fetchAnrMessage();
        Log.i(TAG, "---------->fetchAnrMessage的耗时是: " + (System.currentTimeMillis() - start));
        if (messageMap.isEmpty()) {
            NovaCodeLog.e(AnrCatchManager.class, "Can not get ProcessErrorInfo In 10s");
            return;
        }
        // Searches TRACE_PATH rather than mObserverPath, so the directory's newest file is used
        // even when only traces.txt is observed.
        String traceFile = ReadFileUtil.getLastModifiedFile(TRACE_PATH);
        Log.i(TAG, "------>获取到的最新修改的trace文件是: " + traceFile);
        if (traceFile == null || !isTraceFileAvailable(traceFile)) {
            NovaCodeLog.e(AnrCatchManager.class, "trace is not available!");
            return;
        }
        long traceStart = System.currentTimeMillis();
        String anrDetailInfo = ReadFileUtil.getANRExceptionFullMessage(TRACE_PATH + traceFile, processName);
        Log.i(TAG, "---------->解析anr文件的耗时是: " + (System.currentTimeMillis() - traceStart));
        if ("".equals(anrDetailInfo)) {
            NovaCodeLog.e(AnrCatchManager.class, "ANR caught, but trace file msg empty");
            return;
        }
        // getErrorInfo fills both keys together, so a non-empty map has both.
        String report = messageMap.get("reason") + "\n\n" + messageMap.get("AnrMessage") + "\n\nDetail Process Stack: \n\n" + anrDetailInfo;
        reporter.report(null, report);
    }

    private boolean isTraceFileAvailable(String traceFile) {
        if (PatchProxy.isSupport(new Object[]{traceFile}, this, changeQuickRedirect, false, "cc2dec2d3098cac8c772328f5a519284", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{traceFile}, this, changeQuickRedirect, false, "cc2dec2d3098cac8c772328f5a519284", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        String checkFilePath = TRACE_PATH + traceFile;
        File file = new File(checkFilePath);
        // TRACE_PATH itself lacks "trace", so the substring test effectively applies to the file
        // name: traces.txt passes, while a file named anr_1 does not.
        return checkFilePath.contains(TRACE_FILE) && file.exists() && file.canRead();
    }

    /**
     * Polls because the system may not yet have published the error state when the trace file
     * changes. time starts at 10000 and drops 100 per sleep, so getErrorInfo is tried at 10000,
     * 9900, down to 0, which is 101 tries. After the last try, the time <= 0 check ends the loop.
     * A null Context, an interrupted sleep or any other exception yields an empty map.
     */
    private Map<String, String> fetchAnrMessage() {
        Map<String, String> emptyMap;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc136e658e23a786e782e98d078698a6", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc136e658e23a786e782e98d078698a6", new Class[0], Map.class);
        }
        int pid = android.os.Process.myPid();
        try {
            // "activity" is the value of Context.ACTIVITY_SERVICE.
            ActivityManager manager = (ActivityManager) mContext.getSystemService("activity");
            // poll every 100ms for up to 10s until the error state shows up
            long time = 10000;
            do {
                emptyMap = getErrorInfo(pid, manager);
                if (!emptyMap.isEmpty() || time <= 0) {
                    break;
                }
                time -= 100;
                Thread.sleep(100L);
            } while (time >= 0);
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<>();
        }
        return emptyMap;
    }

    /**
     * Keeps only entries for myPid whose condition is 2, ProcessErrorStateInfo.NOT_RESPONDING, so
     * crash entries are ignored; if several match, the last one wins. getProcessesInErrorState
     * returns null when no process is in error, which gives an empty map.
     */
    private Map<String, String> getErrorInfo(int myPid, ActivityManager manager) {
        if (PatchProxy.isSupport(new Object[]{new Integer(myPid), manager}, this, changeQuickRedirect, false, "1103742e883fa223d9d892aca1bedd26", 4611686018427387904L, new Class[]{Integer.TYPE, ActivityManager.class}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{new Integer(myPid), manager}, this, changeQuickRedirect, false, "1103742e883fa223d9d892aca1bedd26", new Class[]{Integer.TYPE, ActivityManager.class}, Map.class);
        }
        Map<String, String> messageMap = new HashMap<>();
        List<ActivityManager.ProcessErrorStateInfo> errProcList = manager.getProcessesInErrorState();
        if (errProcList != null) {
            for (ActivityManager.ProcessErrorStateInfo errInfo : errProcList) {
                if (myPid == errInfo.pid && errInfo.condition == 2) {
                    messageMap.put("AnrMessage", errInfo.longMsg);
                    messageMap.put("reason", errInfo.shortMsg);
                }
            }
        }
        return messageMap;
    }


}
