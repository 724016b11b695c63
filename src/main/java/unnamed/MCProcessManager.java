/*
 * Works out which Android process the code is running in, picks the process and activity class a
 * mini app should open in, and routes IPC messages to preloaded mini-app processes. Process
 * identity comes from ActivityManager's running-process list and is cached in static atomics, so
 * later calls skip the lookup. A singleton, which init must set up before any IPC or liveness
 * work, owns three things: the listener lists, a lazily bound IPC connection, and a queue of
 * messages waiting for a target that has no preloaded connection yet. ProcessPool supplies the
 * processes and connections. Most methods first let PatchProxy take over the call when
 * changeQuickRedirect supports it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.sankuai.meituan.multiprocess.ipc.IPCBaseService;
import com.sankuai.meituan.multiprocess.process.ProcessInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 多进程的启动和管理
 */
public class MCProcessManager {
    /**
     * PatchProxy checks this at the top of most methods. When it supports a method, accessDispatch
     * produces the result and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Singleton built by getInstance. It is volatile so the double-checked locking there never
     * hands out a half-built object.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile MCProcessManager instance;
    // -1: 未判断, 0: 主进程, 1: 非主进程
    public static AtomicInteger mainProcessState = new AtomicInteger(-1);
    // -1: 未判断, 0: 小程序进程, 1: 主进程, 2: 其他进程
    public static AtomicInteger miniAppProcessState = new AtomicInteger(-1);
    /**
     * Full name of the current process, shared by getProcessName and isMiniAppProcess. Empty or
     * null means no lookup has succeeded yet, so the next call asks ActivityManager again.
     */
    public static AtomicReference<String> currentProcessName = new AtomicReference<>();
    /**
     * Created and bound on the first getIpcService call, then reused.
     */
    public MiniAppIpcConnection ipcService;
    /**
     * Set by init. getIpcService binds with it and reportProcessLive checks liveness with it, so
     * init must run first.
     */
    public Context context;
    /**
     * Holds messages from sendAsync whose target had no preloaded connection. dispatchPendingTasks
     * drains it in the queue's priority order.
     */
    public PriorityQueue<PendingTask> pendingTasks;

    static {
        com.meituan.android.paladin.a.c(-4948761080100031658L);
    }

    /**
     * Returns only the tag from getProcessSuffix, not the full name: ":main" for the package-named
     * process, ":miniapp1" to ":miniapp5" for mini-app processes, otherwise "". The full name is
     * looked up once by pid and cached. A failed or empty lookup returns "" and leaves the cache
     * empty, so the next call retries.
     */
    public static String getProcessName(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10093369)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 10093369);
        }
        if (context == null) {
            MPLogger.info("MCProcessManager", "getCurrentProcessName：context == null");
            return "";
        }
        if (!TextUtils.isEmpty(currentProcessName.get())) {
            return getProcessSuffix(context, currentProcessName.get());
        }
        String processName = "";
        try {
            int pid = Process.myPid();
            // getProcessNameByPid does not catch errors itself, so this try keeps a Binder failure
            // from escaping.
            processName = getProcessNameByPid(context, pid);
            currentProcessName.set(processName);
        } catch (Throwable throwable) {
            MPLogger.verboseError("BinderFail", throwable);
        }
        if (TextUtils.isEmpty(processName)) {
            return "";
        }
        return getProcessSuffix(context, processName);
    }

    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static MCProcessManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5685639)) {
            return (MCProcessManager) PatchProxy.accessDispatch(args, null, redirect, 5685639);
        }
        if (instance == null) {
            synchronized (MCProcessManager.class) {
                if (instance == null) {
                    instance = new MCProcessManager();
                }
            }
        }
        return instance;
    }

    public String processTag;

    /**
     * Must run before getIpcService and reportProcessLive, which use the stored context. It also
     * starts ProcessPool with the same context.
     */
    public void init(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4821549)) {
            PatchProxy.accessDispatch(args, this, redirect, 4821549);
            return;
        }
        this.context = context;
        ProcessPool.getInstance().init(context);
    }


    /**
     * The lists are created before the two add calls below because those add methods dereference
     * the lists and would throw on null.
     */
    public MCProcessManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11316771)) {
            PatchProxy.accessDispatch(args, this, redirect, 11316771);
            return;
        }
        pendingTasks = new PriorityQueue<>();
        serviceListeners = new ArrayList<>();
        processListeners = new ArrayList<>();
        preloadCallbacks = new ArrayList<>();
        //预加载生命周期全局管理回调
        addPreloadCallback(new ProcessLifeCycleListener());
        addProcessListener(new ActivityDestroyIpcHandler());
    }

    /**
     * Scans the running processes for an exact name match and returns its pid. It returns 0 when
     * nothing matches, when the context, ActivityManager or list is missing, or when an error is
     * thrown and logged.
     */
    public static int getPidByProcessName(Context context, String processName) {
        Object[] args = {context, processName};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3689524)) {
            return (Integer) PatchProxy.accessDispatch(args, null, redirect, 3689524);
        }
        int pid = 0;
        try {
            if (context == null) {
                MPLogger.info("MCProcessManager", "getPIDbyProcessName：context == null");
                return 0;
            }
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return 0;
            }
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes == null) {
                return 0;
            }
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(processName)) {
                    return info.pid;
                }
            }
        } catch (Throwable throwable) {
            MPLogger.verboseError("BinderFail", throwable);
        }
        return pid;
    }

    /**
     * Reverse of getPidByProcessName: returns the name of the running process with this pid, or
     * null when there is none or the context, ActivityManager or list is missing. Exceptions are
     * not caught here.
     */
    public static String getProcessNameByPid(Context context, int pid) {
        Object[] args = {context, new Integer(pid)};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11594376)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 11594376);
        }
        if (context == null) {
            MPLogger.info("MCProcessManager", "getProcessNameByPID：context == null");
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * The result is cached in mainProcessState only after a full scan: 0 when this pid's entry is
     * named exactly like the package, 1 otherwise. Early false returns for a null context,
     * ActivityManager or list, and for errors, leave the state at -1 so the next call tries again.
     */
    public static boolean isMainProcess(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15900452)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 15900452);
        }
        try {
            if (mainProcessState.get() != -1) {
                return mainProcessState.get() == 0;
            }
            if (context == null) {
                MPLogger.info("MCProcessManager", "isMainProcess：context == null");
                return false;
            }

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return false;
            }
            String mainProcessName = context.getPackageName();
            int myPid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    mainProcessState.set(0);
                    return true;
                }
            }
            mainProcessState.set(1);
        } catch (Throwable throwable) {
            MPLogger.verboseError("BinderFail", throwable);
        }
        return false;
    }


    /**
     * Caches miniAppProcessState from the current process tag. A name ending in ":miniapp3" gives
     * 0 and true; the package name gives ":main", 1 and false; any other name gives "", 2 and
     * false. A null context or a failed name lookup returns false without caching.
     */
    public static boolean isMiniAppProcess(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 62374)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 62374);
        }
        if (miniAppProcessState.get() != -1) {
            return miniAppProcessState.get() == 0;
        }
        if (context == null) {
            MPLogger.info("MCProcessManager", "isMiniAppProcess：context == null");
            return false;
        }
        // Reuses the name cached by getProcessName, or fills that shared cache itself.
        String currentProcessName = MCProcessManager.currentProcessName.get();
        if (TextUtils.isEmpty(currentProcessName)) {
            try {
                int pid = Process.myPid();
                currentProcessName = getProcessNameByPid(context, pid);
                MCProcessManager.currentProcessName.set(currentProcessName);
            } catch (Throwable throwable) {
                MPLogger.verboseError("BinderFail", throwable);
            }
            if (TextUtils.isEmpty(currentProcessName)) {
                return false;
            }
        }
        String processTag = getProcessSuffix(context, currentProcessName);
        if (TextUtils.isEmpty(processTag)) {
            miniAppProcessState.set(2);
            return false;
        }
        if (processTag.equals(":main")) {
            miniAppProcessState.set(1);
            return false;
        } else {
            miniAppProcessState.set(0);
            return true;
        }
    }

    /**
     * Classifies a process name. The exact package name gives ":main". Otherwise the last nine
     * characters are checked, the length of ":miniapp" plus one digit, and only digits 1 to 5
     * count. An empty name, a null context, a name shorter than nine characters or any other
     * ending gives "".
     */
    public static String getProcessSuffix(Context context, String processName) {
        Object[] args = new Object[2];
        args[0] = context;
        args[1] = processName;
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6509364)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 6509364);
        }
        if (TextUtils.isEmpty(processName)) {
            return "";
        }
        if (context == null) {
            MPLogger.info("MCProcessManager", "getProcessSuffix：context == null");
            return "";
        }
        if (processName.equals(context.getPackageName())) {
            return ":main";
        }
        final String miniAppMulti = ":miniapp";
        int length = miniAppMulti.length();
        // Example: "com.example:miniapp2" has length 20, so start is 20 - 9 = 11 and the tag is
        // ":miniapp2".
        int start = processName.length() - (length + 1);
        if (start < 0) {
            return "";
        }
        String processTag = processName.substring(start);
        switch (processTag) {
            case miniAppMulti + "1":
            case miniAppMulti + "2":
            case miniAppMulti + "3":
            case miniAppMulti + "4":
            case miniAppMulti + "5":
                return processTag;
            default:
                return "";
        }
    }

    /**
     * processContext is a service name. ProcessPool maps it to a process name, and the method
     * returns true only if a running process has exactly that name. A null context, empty input, a
     * missing ActivityManager or list, and errors all give false.
     */
    public static boolean isProcessAlive(Context context, String processContext) {
        Object[] args = {context, processContext};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16112861)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 16112861);
        }
        try {
            if (context == null) {
                MPLogger.info("MCProcessManager", "isProcessAlive：context == null");
                return false;
            }
            if (TextUtils.isEmpty(processContext)) {
                return false;
            }
            processContext = ProcessPool.getInstance().getProcessNameByService(processContext);
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(processContext)) {
                    return true;
                }
            }
        } catch (Throwable throwable) {
            MPLogger.verboseError("BinderFail", throwable);
        }
        return false;
    }

    /**
     * 埋点上报Mini App进程是否存活
     *
     * @param processInfo 进程信息
     */
    private void reportProcessLive(ProcessInfo processInfo) {
        Object[] args = {processInfo};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9317828)) {
            PatchProxy.accessDispatch(args, this, redirect, 9317828);
            return;
        }
        // Sends 1 if the process behind this ProcessInfo's service is running, else 0. With a null
        // context because init has not run, it always sends 0.
        boolean isProcessLive = isProcessAlive(context, processInfo.getProcessService().getName());
        MetricsData2.create()
                .addValue3("MP_MINI_APP_PROCESS_LIVE", isProcessLive ? 1 : 0)
                .send();
    }

    /**
     * Synchronized with the listener getters. Null and already-present listeners (compared by
     * equals) are ignored, so each listener is held at most once.
     */
    public synchronized void addProcessListener(com.sankuai.meituan.multiprocess.ipc.Processor ipcService) {
        Object[] args = {ipcService};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15242191)) {
            PatchProxy.accessDispatch(args, this, redirect, 15242191);
            return;
        }
        if (ipcService == null) {
            return;
        }
        if (!processListeners.contains(ipcService)) {
            processListeners.add(ipcService);
        }
    }

    /**
     * Same rules as addProcessListener, applied to the service listener list.
     */
    public synchronized void addServiceListener(com.sankuai.meituan.multiprocess.ipc.Processor ipcService) {
        Object[] args = {ipcService};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6660764)) {
            PatchProxy.accessDispatch(args, this, redirect, 6660764);
            return;
        }
        if (ipcService == null) {
            return;
        }
        if (!serviceListeners.contains(ipcService)) {
            serviceListeners.add(ipcService);
        }
    }

    /**
     * The connection is built and bound to IPCBaseService.IPCService only when none exists, using
     * the context from init. Later calls return the same one.
     */
    public MiniAppIpcConnection getIpcService() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6512263)) {
            return (MiniAppIpcConnection) PatchProxy.accessDispatch(args, this, redirect, 6512263);
        }
        if (ipcService == null) {
            ipcService = new MiniAppIpcConnection();
            ipcService.bindService(context, IPCBaseService.IPCService.class);
        }

        return ipcService;
    }

    /**
     * Whether diagnose events can be sent: only a mini-app process has a main process whose
     * diagnose tool listens.
     */
    public static boolean isDiagnoseEnabled(Context context) {
        // After the first successful check this reads the cached miniAppProcessState instead of
        // querying ActivityManager.
        return isMiniAppProcess(context);
    }

    /** The connection that diagnose events go through to the main process. */
    public MiniAppIpcConnection getDiagnoseService() {
        return getIpcService();
    }

    /**
     * An empty name returns null without a pool lookup. Otherwise ProcessPool returns whatever
     * connection it holds under that key.
     */
    public MiniAppIpcConnection getServiceByProcess(String processName) {
        Object[] args = {processName};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7735337)) {
            return (MiniAppIpcConnection) PatchProxy.accessDispatch(args, this, redirect, 7735337);
        }
        if (TextUtils.isEmpty(processName)) {
            return null;
        }
        return ProcessPool.getInstance().getPluginByKey(processName);
    }


    /**
     * Ignores null and callbacks already present by equals.
     */
    public void addPreloadCallback(ViewLifecycleListener callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12637618)) {
            PatchProxy.accessDispatch(args, this, redirect, 12637618);
            return;
        }
        if (callback != null && !preloadCallbacks.contains(callback)) {
            preloadCallbacks.add(callback);
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later additions and share changes.
     */
    public List<ViewLifecycleListener> getPreloadCallbacks() {
        return preloadCallbacks;
    }

    //预加载回调
    public List<ViewLifecycleListener> preloadCallbacks;

    //IPC监听器
    public List<com.sankuai.meituan.multiprocess.ipc.Processor> serviceListeners;

    //进程回调监听
    public List<com.sankuai.meituan.multiprocess.ipc.Processor> processListeners;

    /**
     * The lock covers only this read; the returned list is the live field.
     */
    public synchronized List<com.sankuai.meituan.multiprocess.ipc.Processor> getProcessListeners() {
        return processListeners;
    }

    public synchronized List<com.sankuai.meituan.multiprocess.ipc.Processor> getServiceListeners() {
        return serviceListeners;
    }

    /**
     * Empties the queue in one pass. Each task is sent with task.name as the action and
     * task.extras as the data to the preloaded connection found by task.tag. A task whose
     * connection is still missing is removed and not sent.
     */
    public void dispatchPendingTasks() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10282845)) {
            PatchProxy.accessDispatch(args, this, redirect, 10282845);
            return;
        }
        PendingTask task;
        while ((task = pendingTasks.poll()) != null) {
            MiniAppIpcConnection connection = ProcessPool.getInstance().getPreloadedPluginByName(task.tag);
            if (connection != null) {
                connection.sendWithParams(task.name, null, null, task.extras);
            }
        }
    }


    /**
     * 获取miniAppId对应进程的Activity类
     */
    public Class getProcessActivity(String pageName, String miniAppId) {
        Object[] args = {pageName, miniAppId};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6912782)) {
            return (Class) PatchProxy.accessDispatch(args, this, redirect, 6912782);
        }
        // Without a mini app id, no metrics are sent and the result is null.
        if (TextUtils.isEmpty(miniAppId)) {
            return null;
        }
        //基础指标
        MetricsData2.create()
                .addValue3("MP_PROCESS_TOTAL", 1)
                .setIdentifier(pageName, miniAppId)
                .addTag("MP_PROCESS_MODE", String.valueOf(ServiceLocator7.getServiceHost().enableMultiProcess()))
                .send();
        // With multi-process off, every mini app opens in the main-process activity and no process
        // is looked up or acquired.
        if (!ServiceLocator7.getServiceHost().enableMultiProcess()) {
            return ChildProcessActivities.getConfig().getMainProcessActivity();
        }
        //点击量
        MetricsData2.create()
                .addValue3("MP_PROCESS_CLICK", 1).setIdentifier(pageName, miniAppId)
                .send();

        // A mini app that is already running keeps its process. Otherwise ProcessPool acquires
        // one, which may be null.
        ProcessInfo process = ProcessPool.getInstance().getRunningProcess(miniAppId);
        if (process == null) {
            process = ProcessPool.getInstance().acquireProcess(pageName, miniAppId);
        } else {
            //进程正在运行，或被复用的情况
            MetricsData2.create().addValue3("MP_PROCESS_RUNNING", 1)
                    .setIdentifier(pageName, miniAppId).send();
        }
        // A null from acquireProcess gives null here, and no liveness metric is sent.
        if (process != null) {
            reportProcessLive(process);
            return process.getProcessUI();
        }

        return null;
    }

    /**
     * 返回miniAppId对应的进程名
     */
    public String resolveProcessName(String pageName, String miniAppId) {
        Object[] args = {pageName, miniAppId};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10399067)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 10399067);
        }
        // Chooses a process the same way as getProcessActivity, but it skips the multi-process
        // switch and the total metric and returns the process name instead of the activity class.
        if (TextUtils.isEmpty(miniAppId)) {
            return null;
        }
        //点击量
        MetricsData2.create()
                .addValue3("MP_PROCESS_CLICK", 1)
                .setIdentifier(pageName, miniAppId)
                .send();

        ProcessInfo process = ProcessPool.getInstance().getRunningProcess(miniAppId);
        if (process == null) {
            process = ProcessPool.getInstance().acquireProcess(pageName, miniAppId);
        } else {
            //进程正在运行，或被复用的情况
            MetricsData2.create()
                    .addValue3("MP_PROCESS_RUNNING", 1)
                    .setIdentifier(pageName, miniAppId)
                    .send();
        }
        if (process != null) {
            reportProcessLive(process);
            return process.getProcessName();
        }

        return null;
    }

    /**
     * Returns the tag from getProcessName for the application context, such as ":main", not the
     * full process name.
     */
    public static String getCurrentProcessName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16442803)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 16442803);
        }
        return MCProcessManager.getProcessName(ServiceLocator7.getAppContext());
    }

    /**
     * Inside a mini-app process, the call is forwarded over the bound IPC connection as
     * "app:process_send_sync_to_preload", with the real action and target process name stored in
     * the bundle. Elsewhere it goes straight to the target's preloaded connection, and null means
     * that connection does not exist.
     */
    public IPCResult sendSync(String action, Bundle data, String processName) {
        Object[] args = {action, data, processName};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13639113)) {
            return (IPCResult) PatchProxy.accessDispatch(args, this, redirect, 13639113);
        }
        Context context = ServiceLocator7.getAppContext();
        if (isMiniAppProcess(context)) {
            // A new Bundle is made when none is given. A caller's Bundle gets the two keys written
            // into it.
            if (data == null) {
                data = new Bundle();
            }
            data.putString("app:bundle_action", action);
            data.putString("app:bundle_process_name", processName);
            return MCProcessManager.getInstance().getIpcService().sendSync("app:process_send_sync_to_preload", null, null, data);
        }
        MiniAppIpcConnection connection = ProcessPool.getInstance().getPreloadedPluginByName(processName);
        if (connection != null) {
            return connection.sendSync(action, null, null, data);
        } else {
            return null;
        }
    }

    /**
     * Routes like sendSync but returns nothing. When the target has no preloaded connection yet,
     * the message is kept as a PendingTask for dispatchPendingTasks.
     */
    public void sendAsync(String action, Bundle extras, String processName) {
        Object[] args = {action, extras, processName};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9838007)) {
            PatchProxy.accessDispatch(args, this, redirect, 9838007);
            return;
        }
        Context context = ServiceLocator7.getAppContext();
        if (isMiniAppProcess(context)) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString("app:bundle_action", action);
            extras.putString("app:bundle_process_name", processName);
            MCProcessManager.getInstance().getIpcService().sendWithParams("app:process_send_to_preload", null, null, extras);
        } else {
            MiniAppIpcConnection connection = ProcessPool.getInstance().getPreloadedPluginByName(processName);
            if (connection != null) {
                connection.sendWithParams(action, null, null, extras);
            } else {
                // extras is reassigned above, so it is not effectively final and the Runnable
                // needs this copy to capture it.
                final Bundle pendingBundle = extras;
                // The task is enqueued on the thread used by ThreadUtils3.postTask, not on the
                // caller's thread.
                ThreadUtils3.postTask(new Runnable() {
                    @Override
                    public void run() {
                        pendingTasks.add(new PendingTask(action, pendingBundle, processName));
                    }
                });

            }
        }
    }

    public void setProcessTag(String tag) {
        this.processTag = tag;
    }

    public void setMiniAppEnabled(boolean enabled) {
        // The boolean is boxed as a Byte, 1 or 0, for the dispatch argument array.
        Object[] args = {new Byte(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = MCProcessManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14467635)) {
            PatchProxy.accessDispatch(args, this, redirect, 14467635);
            return;
        }
        // Only forwards the flag to ProcessPool.killAllProcesses.
        ProcessPool.getInstance().killAllProcesses(enabled);
    }
}
