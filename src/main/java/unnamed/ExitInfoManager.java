/*
 * On the main process at startup, looks up how the previous process of this app ended, using the
 * platform's historical exit reasons on API 30 and above, and reports it. The report is enriched
 * with state the previous run left in local key-value storage: pid, page, session id, exit type,
 * start time, background time and the last foreground/background state. restoreLastInfo reads the
 * previous run's values into fields and then resets the stored keys for the current run, so it
 * must run before anything writes new values. The background/foreground callbacks, recordExit and
 * setLastPage then keep storage current for the next launch to read. Finish listeners are notified
 * on a background executor once the lookup concludes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.metricx.Internal;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.task.ThreadManager;
import com.meituan.android.common.metricx.utils.StoreUtils;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.laggy.anr.c;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.ProcessUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExitInfoManager implements AppBus.OnBackgroundListener, AppBus.OnForegroundListener {

    /**
     * Double-checked locking: volatile makes a fully constructed instance visible to threads that
     * skip the synchronized block.
     */
    public static volatile ExitInfoManager instance;
    /**
     * Filled by restoreLastInfo with the previous process's stored pid; -1 when nothing was
     * stored.
     */
    public int lastPid = -1;
    public CIPStorageCenter storageCenter;
    public String lastSid = "";
    public String lastPage = "";

    /**
     * Pid of the current process, written to storage and into the background/foreground state
     * string so the next launch can match it.
     */
    public int pid = -1;
    /**
     * Empty means no exit type is known yet. restoreLastInfo only reads storage while it is empty,
     * and uploadExitInfo only fills it from the platform record while it is still empty, so an
     * exit type the previous run stored through recordExit takes precedence.
     */
    public volatile String exitType = "";

    public String guid = "";
    public long exitTime = -1L;
    public String desc = "";
    public int pullAlive = -1;
    /**
     * Previous run's values: wall-clock start time, accumulated background milliseconds and
     * wall-clock time of the last background entry; -1 means not recorded.
     */
    public long startUpTime = -1;
    public long timesInBg = -1;
    public long enterBgTime = -1;
    // 上次记录的前后台状态，格式为 "pid_0"(后台) 或 "pid_1"(前台)
    public String lastState;

    // 是否启用退出信息记录
    public boolean metricsEnabled;

    /**
     * Set to true only when notifyFinish schedules the listeners, which requires metricsEnabled.
     */
    public boolean finishNotified;
    public boolean isMainProcess;
    public static String dyeingIds = "";
    /**
     * Copy-on-write lets the executor iterate the listeners while other threads add to the list.
     */
    public CopyOnWriteArrayList<Metrics.e> finishListeners = new CopyOnWriteArrayList<>();
    public String lastPageTrack = "";
    public String lastResumeActivity = "";
    /**
     * Makes loadLastPageInfo read storage at most once per process.
     */
    public AtomicBoolean lastInfoLoaded = new AtomicBoolean(false);
    public boolean dyeingLoaded = false;
    /**
     * In-memory start of the current background period, -1 while none is open; bgDuration sums the
     * closed periods of this process.
     */
    public long lastBgEnterTime = -1L;
    public long bgDuration = 0L;

    public ExitInfoManager() {
        pid = Process.myPid();
    }

    public static ExitInfoManager getInstance() {
        if (instance == null) {
            synchronized (ExitInfoManager.class) {
                if (instance == null) {
                    instance = new ExitInfoManager();
                }
            }
        }

        return instance;
    }

    /**
     * Lazily creates the shared "CIPS_LAST_INFO" store under the lock, so concurrent callers get
     * the same instance.
     */
    private synchronized CIPStorageCenter getStorage() {
        if (storageCenter == null) {
            storageCenter = CIPStorageCenter.instance(ContextProvider.getInstance().getContext(), "CIPS_LAST_INFO", 2);
        }
        return storageCenter;
    }

    /**
     * Decides whether a record is also passed to ExitInfoUploader after handleExitInfo. Dependency
     * death, initialization failure, low memory and excessive resource usage always pass, and any
     * reason without a case returns false. Unknown, signaled and other reasons are filtered by
     * device brand and description.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private boolean shouldReportExit(ApplicationExitInfo exitInfo) {
        switch (exitInfo.getReason()) {
            case ApplicationExitInfo.REASON_DEPENDENCY_DIED:
            case ApplicationExitInfo.REASON_INITIALIZATION_FAILURE:
            case ApplicationExitInfo.REASON_LOW_MEMORY:
            case ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE:
                return true;
            case ApplicationExitInfo.REASON_UNKNOWN:
                // On one device brand, unknown exits whose description contains that marker are
                // dropped; a null description is still reported.
                return !Build.BRAND.toUpperCase().contains("HUAWEI") ||
                        exitInfo.getDescription() == null ||
                        !exitInfo.getDescription().contains("iAwareF[AdvancedKiller](prelaunched)");
            case ApplicationExitInfo.REASON_SIGNALED:
                return !Build.BRAND.toUpperCase().contains("HUAWEI");
            case ApplicationExitInfo.REASON_OTHER:
                // The empty check comes first, so a null description returns true before any
                // contains call.
                if (TextUtils.isEmpty(exitInfo.getDescription())) {
                    return true;
                }
                if (exitInfo.getDescription().contains("REQUEST_INSTALL_PACKAGES changed.")) {
                    return false;
                }
                String brand = Build.BRAND.toUpperCase();
                if (brand.contains("HUAWEI")) {
                    return !exitInfo.getDescription().startsWith("empty for");
                } else if (brand.contains("OPPO")) {
                    // The current process name is formatted into the pattern: for a process named
                    // "x" the text searched for is "stop x due to from pid".
                    return !exitInfo.getDescription().contains(String.format("stop %s due to from pid", ProcessUtils.getCurrentProcessName(ContextProvider.getInstance().getContext())));
                }
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Does nothing while metrics are disabled. Otherwise the listeners run on the background
     * executor, so callers never wait for them, and null entries are skipped.
     */
    private void notifyFinish() {
        if (metricsEnabled) {
            finishNotified = true;
            Jarvis.obtainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    for (Metrics.e e : finishListeners) {
                        if (null != e) {
                            e.onFinish();
                        }
                    }
                }
            });
        }
    }

    private void loadLastPageInfo() {
        // compareAndSet lets only the first caller read storage, even with concurrent callers.
        // Later writes by saveLastPageTrack reach storage but not these fields.
        if (lastInfoLoaded.compareAndSet(false, true)) {
            CIPStorageCenter center = CIPStorageCenter.instance(ContextProvider.getInstance().getContext(), "CIPS_LAST_INFO", 2);
            lastPageTrack = center.getString("last_page_track", "nil");
            lastResumeActivity = center.getString("last_resume_activity", "nil");
        }
    }

    /**
     * Synchronized so the read-then-reset happens once for concurrent callers. When exitType is
     * already set, for example by saveExitInfo with save false, storage is left untouched.
     */
    private synchronized void restoreLastInfo() {
        if (metricsEnabled && TextUtils.isEmpty(exitType)) {
            CIPStorageCenter center = getStorage();
            // All previous-run values are read before any key is overwritten; reversing the order
            // would report the current run's values instead.
            lastPid = center.getInteger("pid", -1);
            lastPage = center.getString("last_page", "");
            lastSid = center.getString("sid", "");
            exitType = center.getString("exitType", "");
            exitTime = center.getLong("exitTime", -1L);
            guid = center.getString("guid", "");
            desc = center.getString("desc", "");
            pullAlive = center.getInteger("pullAlive", -1);
            startUpTime = center.getLong("startUpTime", -1);
            timesInBg = center.getLong("timesInBg", -1);
            enterBgTime = center.getLong("enterBgTime", -1);
            // From here each key is reset or seeded for the current run, so the next launch sees
            // only this process's data.
            center.setInteger("pid", pid);
            center.setString("last_page", "");
            MetricsSession session = Metrics.n();
            if (session != null) {
                String sid = session.getSessionId();
                center.setString("sid", sid);
            }
            center.setString("exitType", "");
            center.setLong("exitTime", -1L);
            center.setString("guid", "");
            center.setString("desc", "");
            // The stored pullAlive is whatever PageTagUtils.getAppBackgroundStatus returns at this
            // point.
            int behaviour = PageTagUtils.getAppBackgroundStatus(ContextProvider.getInstance().getContext());
            center.setInteger("pullAlive", behaviour);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Process.getStartUptimeMillis needs API 24. Example: started at uptime 20,000 ms
                // with uptime now 50,000 gives 30,000 ms alive; with a wall clock of 1,000,000 the
                // stored startUpTime is 970,000.
                long startTime = Process.getStartUptimeMillis();
                long currentTime = SystemClock.uptimeMillis();
                long startAlive = currentTime - startTime;
                long curTime = System.currentTimeMillis();
                // 由进程已运行时长推算进程启动时刻
                center.setLong("startUpTime", curTime - startAlive);
            }
            center.setLong("timesInBg", -1);
            center.setLong("enterBgTime", -1);
        }
    }

    /**
     * 处理上一次退出信息
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void handleExitInfo(ApplicationExitInfo exitInfo) {
        // Runs either directly from uploadExitInfo or 8 seconds later through reportExitDelayed.
        // It builds the custom fields from the restored previous-run state, reports one
        // ExitInfoEvent and flushes the batch reporter. Only ANR and native-crash records get a
        // trace upload, and exitTraceName stays null when there is no trace.
        String exitTraceName = null;
        if (exitInfo.getReason() == ApplicationExitInfo.REASON_ANR || exitInfo.getReason() == ApplicationExitInfo.REASON_CRASH_NATIVE) {
            exitTraceName = uploadExitTrace(exitInfo);
            if (exitInfo.getReason() == ApplicationExitInfo.REASON_ANR) {
                c.h().w(exitInfo);
            }
        }
        HashMap<String, String> customInfo = new HashMap<>();
        customInfo.put("lastPid", String.valueOf(lastPid));
        customInfo.put("lastPage", lastPage);
        customInfo.put("exitType", exitType);

        // Maps the three-state result to "bg", "fg" or "unknown".
        Boolean backgroundFlag = isLastInBackground();
        String backgroundFlature = "unknown";
        if (backgroundFlag == null) {
            backgroundFlature = "unknown";
        } else if (backgroundFlag) {
            backgroundFlature = "bg";
        } else {
            backgroundFlature = "fg";
        }
        customInfo.put("appState", backgroundFlature);
        customInfo.put("pullAlive", String.valueOf(pullAlive));

        // -1 means unknown. Example: startUpTime 1,000,000 and exit timestamp 1,600,000 give
        // 600,000 alive. If the last state was background with timesInBg 100,000 and enterBgTime
        // 1,500,000, then bg is 100,000 + 100,000 = 200,000 and fg is 400,000. A foreground state
        // with a recorded enterBgTime, or a background state without one, leaves bg and fg at -1.
        long timeAlive = -1;
        long timeAliveBg = -1;
        long timeAliveFg = -1;
        if (startUpTime > 0 && backgroundFlag != null) {
            timeAlive = exitInfo.getTimestamp() - startUpTime;
            if (enterBgTime > 0 && backgroundFlag) {
                // Math.max treats an unrecorded timesInBg of -1 as zero accumulated background
                // time.
                timeAliveBg = Math.max(timesInBg, 0) + (exitInfo.getTimestamp() - enterBgTime);
                timeAliveFg = timeAlive - timeAliveBg;
            } else if (!backgroundFlag && enterBgTime == -1) {
                // 从未进入后台
                timeAliveBg = 0;
                timeAliveFg = timeAlive;
            }
        }
        customInfo.put("aliveTimes", String.valueOf(timeAlive));
        customInfo.put("aliveTimesBg", String.valueOf(timeAliveBg));
        customInfo.put("aliveTimesFg", String.valueOf(timeAliveFg));

        ReportManager2.getInstance().report(new ExitInfoEvent(exitInfo, exitTraceName, customInfo));
        BatchReporter.getInstance().flush();
    }

    /**
     * 获取已染色的 ID
     */
    public synchronized String getDyeingIds() {
        // Reads the stored value whenever dyeingLoaded is false and returns the static field.
        if (!dyeingLoaded) {
            dyeingIds = getStorage().getString("dyeingIds", "");
        }
        return dyeingIds;
    }

    /**
     * Returns the previous run's page track, loaded once from storage, or "nil" when nothing was
     * stored.
     */
    public String getLastPage() {
        loadLastPageInfo();
        return lastPageTrack;
    }

    /**
     * An empty stored activity is reported as "nil".
     */
    public String getLastResumeActivity() {
        loadLastPageInfo();
        return TextUtils.isEmpty(lastResumeActivity) ? "nil" : lastResumeActivity;
    }

    /**
     * Returns null when the state is unknown, and does not check the pid part of the string.
     * Example: "1234_0" gives true and "1234_1" gives false.
     */
    public synchronized Boolean isLastInBackground() {
        // Cached after the first read, so the callbacks' later storage writes don't change it and
        // it keeps describing the previous run.
        if (lastState == null) {
            lastState = getStorage().getString("last_state", "");
        }
        if (TextUtils.isEmpty(lastState)) {
            return null;
        }
        // "pid_0" means background and "pid_1" means foreground. A null or empty stored value
        // yields an unknown state.
        return lastState.endsWith("_0");
    }

    /**
     * Stores this pid as background. The entry time is kept only when a current page name exists,
     * which lets onForeground measure the period.
     */
    @Override
    public void onBackground() {
        getStorage().setString("last_state", pid + "_0");
        if (!TextUtils.isEmpty(AppBus.getInstance().getCurrentPageName())) {
            lastBgEnterTime = System.currentTimeMillis();
            getStorage().setLong("enterBgTime", lastBgEnterTime);
        }
    }

    /**
     * Closes an open background period. Example: entered at 10,000 and back at 25,000 adds 15,000
     * to bgDuration, and the running total is stored.
     */
    @Override
    public void onForeground() {
        getStorage().setString("last_state", pid + "_1");
        if (!TextUtils.isEmpty(AppBus.getInstance().getCurrentPageName())) {
            // Without a recorded entry time nothing is added; resetting to -1 stops the same
            // period from being counted twice.
            if (lastBgEnterTime > 0) {
                long currentBgDuration = System.currentTimeMillis() - lastBgEnterTime;
                bgDuration += currentBgDuration;
                getStorage().setLong("timesInBg", bgDuration);
                lastBgEnterTime = -1L;
            }
        }
    }

    /**
     * Stores an exit type, with the current wall-clock time, for the next launch to report.
     */
    public synchronized void recordExit(String exitType, String guid, String desc) {
        if (metricsEnabled) {
            saveExitInfo(exitType, guid, desc, System.currentTimeMillis(), true);
        }
    }

    /**
     * With save true the values go to storage for the next launch. With false they set this
     * process's in-memory view of the previous exit, which handleExitInfo reports.
     */
    public synchronized void saveExitInfo(String exitType, String guid, String desc, long exitTime, boolean save) {
        if (metricsEnabled) {
            if (save) {
                getStorage().setString("exitType", exitType);
                getStorage().setString("guid", guid);
                getStorage().setLong("exitTime", exitTime);
                getStorage().setString("desc", desc);
            } else {
                this.exitType = exitType;
                this.guid = guid;
                this.exitTime = exitTime;
                this.desc = desc;
            }
        }
    }

    /**
     * Null pages are ignored; restoreLastInfo clears the key at each start.
     */
    public void setLastPage(String lastPage) {
        if (metricsEnabled && lastPage != null) {
            getStorage().setString("last_page", lastPage);
        }
    }

    /**
     * Loading first keeps the in-memory fields on the previous run's values before this run
     * overwrites storage. Example: track "home" in pid 4321 is stored as "home_pid[4321]".
     */
    public void saveLastPageTrack(String pageTrack, String lastResumeActivity) {
        Context context = ContextProvider.getInstance().getContext();
        if (!ProcessUtils.isMainProcess(context)) {
            //只记主进程
            return;
        }
        loadLastPageInfo();
        CIPStorageCenter center = CIPStorageCenter.instance(context, "CIPS_LAST_INFO", 2);
        center.setString("last_page_track", pageTrack + "_pid[" + Process.myPid() + "]");
        center.setString("last_resume_activity", lastResumeActivity);
    }

    /**
     * Entry point; only the main process proceeds. Below API 30 only the final flush runs and
     * finish listeners are not notified. Any failure inside is logged and does not propagate.
     */
    @SuppressLint("WrongConstant")
    public void uploadExitInfo(Context context) {
        isMainProcess = ProcessUtils.isMainProcess(context);
        if (!isMainProcess) {
            return;
        }
        // Metrics are enabled only on the main process and when the chained call returns true.
        metricsEnabled = Metrics.o().l().b() && isMainProcess;
        // Must come before any code that writes this run's values to storage.
        restoreLastInfo();
        boolean handled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                boolean checkFOOM = Metrics.o().l().z();
                boolean wasNotInBackground = true;
                // The previous run's state is read before the listeners are registered, so their
                // writes for this run cannot replace it.
                if (checkFOOM) {
                    lastState = getStorage().getString("last_state", "");
                    AppBus.getInstance().register((AppBus.OnBackgroundListener) this);
                    AppBus.getInstance().register((AppBus.OnForegroundListener) this);
                }
                // A separate store holds the pid used as the query key; 0 means no pid was stored
                // before.
                CIPStorageCenter center = CIPStorageCenter.instance(context, "metrics_exit_info", 2);
                int lastProcessId = center.getInteger("KEY_PID", 0);
                center.setInteger("KEY_PID", Process.myPid());

                // With pid 0 the platform query matches any process of the package, so up to 10
                // records are fetched; otherwise only the latest record for that pid.
                int maxNum = lastProcessId == 0 ? 10 : 1;
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ApplicationExitInfo> exitInfos = manager.getHistoricalProcessExitReasons(
                        context.getPackageName(), lastProcessId, maxNum);
                if (exitInfos.isEmpty()) {
                    notifyFinish();
                    // The feature-switch init and the flush run here before returning.
                    FeatureSwitch5.getInstance().init(context);
                    // This early return skips the flush at the end of the method, so it is done
                    // here.
                    BatchReporter.getInstance().flush();
                    return;
                }
                String currentProcessName = ProcessUtils.getCurrentProcessName(context);
                // Only the first record whose process name equals this process's name is handled;
                // the loop then breaks and other processes' records are ignored.
                for (ApplicationExitInfo exitInfo : exitInfos) {
                    if (TextUtils.equals(currentProcessName, exitInfo.getProcessName())) {
                        // The platform reason fills the in-memory exit fields only when the
                        // previous run stored no exit type of its own.
                        if (metricsEnabled && TextUtils.isEmpty(exitType)) {
                            saveExitInfo(getReasonName(exitInfo.getReason()), "", exitInfo.getDescription(), exitInfo.getTimestamp(), false);
                        }
                        notifyFinish();
                        ExitInfoRecorder.record(lastProcessId, exitInfo);
                        wasNotInBackground = wasNotInBackground(lastProcessId);
                        // && binds tighter than ||. The delayed path is taken when the check is on
                        // and the last stored state was background for that pid, or when the
                        // process was not visible, or when the user requested or stopped it, and
                        // it skips ExitInfoUploader. Example: visible, low memory and stored
                        // "123_1" take the direct path and are uploaded.
                        if (checkFOOM && !wasNotInBackground || exitInfo.getImportance() != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                                || exitInfo.getReason() == ApplicationExitInfo.REASON_USER_REQUESTED || exitInfo.getReason() == ApplicationExitInfo.REASON_USER_STOPPED) {
                            reportExitDelayed(exitInfo);
                        } else {
                            handleExitInfo(exitInfo);
                            if (shouldReportExit(exitInfo)) {
                                ExitInfoUploader.getInstance().upload(exitInfo);
                            }
                        }
                        handled = true;
                        XLog.df("ExitInfoManager", "checkFOOM:%b, last not in background:%b", checkFOOM, wasNotInBackground);
                        break;
                    }
                }
                // No matching record was found, so listeners are notified here instead.
                if (!handled) {
                    notifyFinish();
                }
                FeatureSwitch5.getInstance().init(context);
            } catch (Throwable e) {
                // handled keeps its value, so the flush below still runs when no record was
                // handled.
                XLog.d("ExitInfoManager", "uploadExitInfo failed: ", e);
            }
        }
        // 本次未处理到本进程的退出信息时，在此 flush
        if (!handled) {
            // handleExitInfo flushes after reporting on the direct path; the delayed path does not
            // flush here either.
            BatchReporter.getInstance().flush();
        }
    }

    /**
     * Returns the remote location at once and copies and uploads the trace later on the executor.
     * Returns null when there is no trace stream or an exception occurs.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public String uploadExitTrace(ApplicationExitInfo exitInfo) {
        try {
            InputStream traceStream = exitInfo.getTraceInputStream();
            if (null == traceStream) {
                return null;
            }
            String uuid = Internal.getAppEnvironment().getUuid();
            // Example: an ANR trace gets "exitTrace_<uuid>_<millis>.txt"; native-crash traces get
            // no extension.
            final String traceName = "exitTrace_" + uuid + "_" + System.currentTimeMillis() + (exitInfo.getReason() == ApplicationExitInfo.REASON_CRASH_NATIVE ? "" : ".txt");
            String s3ExitTraceUrl = "https://s3plus.example/v1/BUCKET_ID_PLACEHOLDER/simple-perf/" + traceName;
            // The stream is read on the executor thread after this method has returned.
            Jarvis.obtainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    BufferedInputStream bufferedInputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        File dir = StoreUtils.getFile(ContextProvider.getInstance().getContext(), "exitTrace");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File traceFile = new File(dir, traceName);
                        bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(traceFile));
                        bufferedInputStream = new BufferedInputStream(traceStream);
                        byte[] buf = new byte[8192];
                        int len;
                        // Copies in 8 KB chunks until read reports no more bytes.
                        while ((len = bufferedInputStream.read(buf)) > 0) {
                            bufferedOutputStream.write(buf, 0, len);
                        }
                        bufferedOutputStream.flush();

                        //上传 trace 文件，成功后删除本地文件
                        TraceFileUploader.getInstance().upload(traceFile, new UploadCallback() {
                            @Override
                            public void onSuccess() {
                                // The local copy is deleted only after a successful upload; on
                                // failure it stays in the exitTrace directory.
                                FileUtils6.deleteFile(traceFile.getAbsolutePath());
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    } catch (Throwable e) {

                    } finally {
                        // Both streams are closed whether the copy succeeds or fails.
                        IoCloseUtils.closeQuietly(bufferedInputStream);
                        IoCloseUtils.closeQuietly(bufferedOutputStream);
                    }
                }
            });
            return s3ExitTraceUrl;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True unless the stored state is exactly that pid plus "_0". Example: pid 123 with "123_0"
     * gives false, and with "456_0" gives true.
     */
    private boolean wasNotInBackground(int lastProcessId) {
        return !(lastProcessId + "_0").equals(lastState);
    }

    /**
     * Posts handleExitInfo to ThreadManager with an 8000 ms delay.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void reportExitDelayed(final ApplicationExitInfo exitInfo) {
        ThreadManager.getInstance().postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                handleExitInfo(exitInfo);
            }
        }, 8000);
    }

    /**
     * Returns "unknown" below API 30 and for any code not listed.
     */
    @SuppressLint("SwitchIntDef")
    public String getReasonName(int id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return "unknown";
        }

        switch (id) {
            case ApplicationExitInfo.REASON_EXIT_SELF:
                return "exit_self";
            case ApplicationExitInfo.REASON_SIGNALED:
                return "signaled";
            case ApplicationExitInfo.REASON_LOW_MEMORY:
                return "low_memory";
            case ApplicationExitInfo.REASON_CRASH:
                return "reason_crash";
            case ApplicationExitInfo.REASON_CRASH_NATIVE:
                return "crash_native";
            case ApplicationExitInfo.REASON_ANR:
                return "anr";
            case ApplicationExitInfo.REASON_INITIALIZATION_FAILURE:
                return "initialization_failure";
            case ApplicationExitInfo.REASON_PERMISSION_CHANGE:
                return "permission_change";
            case ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE:
                return "excessive_resource_usage";
            case ApplicationExitInfo.REASON_USER_REQUESTED:
                return "user_requested";
            case ApplicationExitInfo.REASON_USER_STOPPED:
                return "user_stopped";
            case ApplicationExitInfo.REASON_DEPENDENCY_DIED:
                return "dependency_died";
            case ApplicationExitInfo.REASON_OTHER:
                return "other";
        }

        return "unknown";
    }
}
