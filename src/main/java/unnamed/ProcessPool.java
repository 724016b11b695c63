/*
 * Keeps a fixed set of five child-process slots for mini apps and hands them out by app name, with
 * up to poolSize bound at once. Each slot is a ProcessInfo that moves from PENDING to PRELOAD (its
 * service started early) to BIND (owned by an app), and back to PENDING when recycled. The order
 * of processMap decides which bound app is evicted: its process is killed and its slot recycled. A
 * main-thread heartbeat every 60 seconds restarts dead preloads, drops dead bound apps and pings
 * the live ones. init must run before acquiring, since it fills the slot list and sets the
 * context.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Process;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.ipc.IPCBaseReceiver;
import com.sankuai.meituan.multiprocess.ipc.IPCBaseService;
import com.sankuai.meituan.multiprocess.preload.PreloadJsBundle;
import com.sankuai.meituan.multiprocess.process.ProcessInfo;
import com.sankuai.meituan.multiprocess.process.ProcessState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProcessPool {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single shared pool created lazily by getInstance; volatile so the double-checked lock in
     * getInstance publishes a fully built object.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static volatile ProcessPool instance;
    /**
     * All slots, in the order init adds them; every "first PENDING/PRELOAD" scan below picks by
     * this order.
     */
    public List<ProcessInfo> processes;
    /**
     * Bound apps keyed by app name; built in access order, so each get or put moves an entry to
     * the newest end and the eldest is the least recently used.
     */
    public LinkedHashMap<String, ProcessInfo> processMap;
    /**
     * Incremented on each bind and decremented on each recycle.
     */
    public int runningCount;
    public Context context;
    public int poolSize;
    /**
     * Tied to the main looper, so heartbeatTask and checkProcesses run on the main thread.
     */
    public Handler handler;
    /**
     * Reposts itself after each run, giving a repeating 60000 ms cycle with no separate scheduler.
     */
    public Runnable heartbeatTask;

    /**
     * IPC connections created by loadPlugin, keyed by the child's pid.
     */
    public Map<Integer, MiniAppIpcConnection> pidToPlugin;
    /**
     * App keys attached to child pids by registerPid; lookups by key scan this map linearly and
     * stop at the first match.
     */
    public Map<Integer, String> pidToKey;

    static {
        com.meituan.android.paladin.a.c(-7428272008769949135L);
    }

    public ProcessPool(int poolSize) {
        // When the patch proxy reports support for this call, the call is handed to it and the
        // body is skipped; the same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{poolSize}, this, changeQuickRedirect, 858757)) {
            PatchProxy.accessDispatch(new Object[]{poolSize}, this, changeQuickRedirect, 858757);
            return;
        }
        processes = new ArrayList<>();
        this.handler = new Handler(Looper.getMainLooper());
        // Defined before processMap because removeEldestEntry and checkProcesses rely on other
        // fields, and the task must exist before the first post below.
        heartbeatTask = new Runnable() {
            @Override
            public void run() {
                checkProcesses();
                handler.postDelayed(ProcessPool.this.heartbeatTask, 60000L);
            }
        };
        this.poolSize = poolSize;
        // The true flag selects access order, and poolSize is both the initial capacity and the
        // eviction limit.
        this.processMap = new LinkedHashMap<String, ProcessInfo>(poolSize, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, ProcessInfo> eldest) {
                // Runs after every put: with poolSize 4, binding a fifth app makes size() 5, so
                // the least recently used app is evicted here.
                if (size() > ProcessPool.this.poolSize) {
                    String key = eldest.getKey();
                    ProcessInfo oldProcess = eldest.getValue();
                    // A pid of 0 is taken as "no running process with that name", so killProcess
                    // is only called for a found pid.
                    int pid = MCProcessManager.getPidByProcessName(context, oldProcess.getProcessName());
                    if (pid != 0) {
                        MPLogger.debugTagged("MCProcessPool", "kill=" + oldProcess.toString());
                        Process.killProcess(pid);
                    }
                    // Recycling before returning true means the slot is already PENDING when the
                    // map drops the entry.
                    recycleProcess(key, oldProcess);
                    return true; // 删除最老的元素
                }
                return false;
            }
        };
        //1min 检测一次进程的活性
        handler.removeCallbacks(heartbeatTask);
        // The preceding removeCallbacks keeps a second constructor call from leaving two heartbeat
        // loops posted.
        handler.postDelayed(heartbeatTask, 60000L);
        pidToPlugin = new HashMap<>();
        pidToKey = new HashMap<>();
    }

    /**
     * Heartbeat body, run on the main thread every minute in three passes: restart preloads, drop
     * dead bound apps, ping survivors.
     */
    private void checkProcesses() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15947232)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15947232);
            return;
        }
        // A slot stays PRELOAD even if its process died, so its service is simply started again.
        for (ProcessInfo process : processes) {
            if (process.getState() == ProcessState.PRELOAD && !isProcessAlive(process)) {
                //重新拉起已不存在的预加载进程
                preloadProcessService(process);
            }
        }
        // An explicit iterator is used because removing through it is the only way to drop entries
        // while walking the map.
        Iterator<Map.Entry<String, ProcessInfo>> iterator = processMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ProcessInfo> entry = iterator.next();
            ProcessInfo pro = entry.getValue();
            String appId = entry.getKey();
            if (!isProcessAlive(pro)) {
                //mulProcess 系统kill导致的数据不同步
                MPLogger.debugTagged("MCProcessPool", "mulprocess system kill=" + appId);
                recycleProcess(appId, pro);
                // recycleProcess has already reset the slot to PENDING and decremented
                // runningCount; this removes the map entry itself.
                iterator.remove();
            }
        }

        //heartbeat
        for (Map.Entry<String, ProcessInfo> entry : processMap.entrySet()) {
            // Only apps that survived the previous pass remain; those without a service from
            // MCProcessManager get no ping.
            String entryKey = entry.getKey();
            if (MCProcessManager.getInstance().getServiceByProcess(entryKey) != null)
                MCProcessManager.getInstance().getServiceByProcess(entryKey).sendAction("app:heartbeat");
        }
    }

    /**
     * Answers by matching process names against ActivityManager's running-process list rather than
     * by pid.
     */
    private boolean isProcessAlive(ProcessInfo pro) {
        if (PatchProxy.isSupport(new Object[]{pro}, this, changeQuickRedirect, 5409084))
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{pro}, this, changeQuickRedirect, 5409084)).booleanValue();
        try {
            // Before init the context is null; the resulting exception is caught below and the
            // process counts as dead.
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> procList = manager.getRunningAppProcesses();
            if (procList == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo info : procList) {
                if (TextUtils.equals(info.processName, pro.getProcessName())) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // Any failure in the lookup is logged and treated as "not alive", which the heartbeat
            // answers by restarting or recycling.
            MPLogger.verboseError("BinderFail", e);
        }
        return false;
    }


    /**
     * With pool size 4 and five slots from init, one slot can stay free for preloading while four
     * apps are bound.
     */
    public static ProcessPool getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 15834197))
            return (ProcessPool) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 15834197);
        if (instance == null) {
            synchronized (ProcessPool.class) {
                if (instance == null) {
                    // 默认池大小4
                    instance = new ProcessPool(4);
                }
            }
        }
        return instance;
    }

    /**
     * Keeps up to two slots warm: promotes the first PENDING slot to PRELOAD, then recurses while
     * slots are still PENDING and fewer than two are PRELOAD.
     */
    private void preloadNextProcess() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11989955)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11989955);
            return;
        }
        ProcessInfo nextIdle = null;
        for (ProcessInfo process : processes) {
            if (process.getState() == ProcessState.PENDING) {
                nextIdle = process;
                break;
            }
        }
        // Example after init with five PENDING slots: slot 1 becomes PRELOAD (4 pending, 1
        // preload, recurse), then slot 2 (3 pending, 2 preload), and the recursion stops.
        if (nextIdle != null) {
            nextIdle.setState(ProcessState.PRELOAD);
            preloadProcessService(nextIdle);
        }
        int idleCount = 0, preloadCount = 0;
        for (ProcessInfo process : processes) {
            if (process.getState() == ProcessState.PENDING) {
                idleCount++;
            } else if (process.getState() == ProcessState.PRELOAD) {
                preloadCount++;
            }
        }
        // Each call either promotes a slot or finds none PENDING, so idleCount falls and the
        // recursion ends.
        if (idleCount > 0 && preloadCount < 2) {
            preloadNextProcess();
        }
    }

    /**
     * Returns a slot to PENDING and tells the preload listeners, by process suffix, that it is
     * gone.
     */
    private void recycleProcess(String appId, ProcessInfo old) {
        if (PatchProxy.isSupport(new Object[]{appId, old}, this, changeQuickRedirect, 8190602)) {
            PatchProxy.accessDispatch(new Object[]{appId, old}, this, changeQuickRedirect, 8190602);
            return;
        }
        if (old == null) return;
        // PENDING makes the slot eligible again for preloadNextProcess and the last fallback in
        // acquireProcess.
        old.setState(ProcessState.PENDING);
        List<ViewLifecycleListener> cs = MCProcessManager.getInstance().getPreloadCallbacks();
        for (ViewLifecycleListener callback : cs) {
            callback.onDestroy(MCProcessManager.getProcessSuffix(context, old.getProcessName()));
        }
        // Drops both the pid-to-key and pid-to-connection entries, unlike unregisterPid.
        removePidByKey(appId);
        MPLogger.debugTagged("MCProcessPool", "recycle=" + old.toString());
        // Balances the increment in bindNewProcess.
        runningCount--;
    }

    /**
     * Marks the chosen slot BIND, reports it to preload listeners, records it under appName and
     * tops the preloads back up.
     */
    private ProcessInfo bindNewProcess(String appId, String appName, ProcessInfo pro) {
        if (PatchProxy.isSupport(new Object[]{appId, appName, pro}, this, changeQuickRedirect, 8259794))
            return (ProcessInfo) PatchProxy.accessDispatch(new Object[]{appId, appName, pro}, this, changeQuickRedirect, 8259794);
        // With no slot or an empty app name the slot is returned unchanged, neither marked BIND
        // nor recorded.
        if (pro == null || TextUtils.isEmpty(appName)) return pro;
        pro.setState(ProcessState.BIND);
        List<ViewLifecycleListener> cs = MCProcessManager.getInstance().getPreloadCallbacks();
        for (ViewLifecycleListener callback : cs) {
            callback.onEventReported(
                    MCProcessManager.getProcessSuffix(context, pro.getProcessName()), appId, appName);
        }
        // May trigger removeEldestEntry, killing and recycling the least recently used bound app
        // when the pool is over poolSize.
        processMap.put(appName, pro);
        runningCount++;
        MPLogger.debugTagged("MCProcessPool", "addNew=" + pro.toString());
        // The slot just bound may have been a preload, so another PENDING slot is warmed to
        // replace it.
        preloadNextProcess();
        return pro;
    }

    /**
     * Detaches a key from its pid but keeps the pid's IPC connection; removePidByKey also drops
     * that.
     */
    public void unregisterPid(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 131482)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 131482);
            return;
        }
        if (TextUtils.isEmpty(key)) return;
        int pid = -1;
        for (Integer p : pidToKey.keySet()) {
            if (TextUtils.equals(pidToKey.get(p), key)) {
                pid = p;
                break;
            }
        }
        if (pid != -1) {
            pidToKey.remove(pid);
        }
    }

    private void removePidByKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 5882746)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 5882746);
            return;
        }
        if (TextUtils.isEmpty(key)) return;
        int pid = -1;
        for (Integer p : pidToKey.keySet()) {
            if (TextUtils.equals(pidToKey.get(p), key)) {
                pid = p;
                break;
            }
        }
        if (pid != -1) {
            pidToKey.remove(pid);
            pidToPlugin.remove(pid);
        }
    }

    /**
     * Resolves the process name as package name plus suffix, e.g. ":miniapp2" gives
     * "<package>:miniapp2", the naming init uses.
     */
    public void registerPid(String key, String suffix) {
        if (PatchProxy.isSupport(new Object[]{key, suffix}, this, changeQuickRedirect, 8392819)) {
            PatchProxy.accessDispatch(new Object[]{key, suffix}, this, changeQuickRedirect, 8392819);
            return;
        }
        if (TextUtils.isEmpty(suffix) || TextUtils.isEmpty(key)) return;
        String pluginName = ServiceLocator7.getAppContext().getPackageName() + suffix;
        int pid = MCProcessManager.getPidByProcessName(ServiceLocator7.getAppContext(), pluginName);
        // A key is stored only when a live process with that name has a positive pid.
        if (pid > 0) {
            pidToKey.put(pid, key);
        }
    }

    /**
     * Passing true keeps the calling process alive; false kills it last, after every other pool
     * process.
     */
    public void killAllProcesses(boolean currentProcess) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(currentProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7272295)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(currentProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7272295);
            return;
        }
        int mine = Process.myPid();
        for (ProcessInfo pro : processes) {
            int pid = MCProcessManager.getPidByProcessName(context, pro.getProcessName());
            // Skipping our own pid here means the caller is only killed by the flag check below.
            if (pid != 0 && pid != mine) {
                Process.killProcess(pid);
            }
        }
        if (!currentProcess && mine != 0) {
            Process.killProcess(mine);
        }
    }

    /**
     * Returns the state ordinal of the first slot whose UI class equals ui, compared by identity.
     */
    public int getProcessStateOrdinal(Class ui) {
        if (PatchProxy.isSupport(new Object[]{ui}, this, changeQuickRedirect, 6286265))
            return ((Integer) PatchProxy.accessDispatch(new Object[]{ui}, this, changeQuickRedirect, 6286265)).intValue();
        for (ProcessInfo pro : processes) {
            if (pro.getProcessUI() == ui) {
                return pro.getState().ordinal();
            }
        }
        // Ordinal 0 is also the first declared ProcessState, so this result matches a found slot
        // in that state.
        return 0;
    }

    /**
     * Looks up the slot's service class by exact process name, or null if no slot has that name.
     */
    public Class getServiceClass(String pName) {
        if (PatchProxy.isSupport(new Object[]{pName}, this, changeQuickRedirect, 463762))
            return (Class) PatchProxy.accessDispatch(new Object[]{pName}, this, changeQuickRedirect, 463762);
        for (ProcessInfo pro : processes) {
            if (TextUtils.equals(pName, pro.getProcessName())) {
                return pro.getProcessService();
            }
        }
        return null;
    }

    public Class getUiClass(String pName) {
        if (PatchProxy.isSupport(new Object[]{pName}, this, changeQuickRedirect, 2811269))
            return (Class) PatchProxy.accessDispatch(new Object[]{pName}, this, changeQuickRedirect, 2811269);
        for (ProcessInfo pro : processes) {
            if (TextUtils.equals(pName, pro.getProcessName())) {
                return pro.getProcessUI();
            }
        }
        return null;
    }

    /**
     * The connection comes from pidToPlugin, so it is null until loadPlugin has stored one for
     * that process's pid.
     */
    public MiniAppIpcConnection getPreloadedPlugin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15730964))
            return (MiniAppIpcConnection) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15730964);
        ProcessInfo preloadPro = null;
        for (ProcessInfo pro : processes) {
            if (pro.getState() == ProcessState.PRELOAD) {
                preloadPro = pro;
                break;
            }
        }
        if (preloadPro == null) return null;
        int pid = MCProcessManager.getPidByProcessName(ServiceLocator7.getAppContext(), preloadPro.getProcessName());
        return pidToPlugin.get(pid);
    }

    public MiniAppIpcConnection getPreloadedPluginByName(String proName) {
        if (PatchProxy.isSupport(new Object[]{proName}, this, changeQuickRedirect, 16072922))
            return (MiniAppIpcConnection) PatchProxy.accessDispatch(new Object[]{proName}, this, changeQuickRedirect, 16072922);
        // An empty name falls back to the first preloaded slot of any name.
        if (TextUtils.isEmpty(proName)) return getPreloadedPlugin();
        ProcessInfo preloadPro = null;
        for (ProcessInfo pro : processes) {
            if (pro.getState() == ProcessState.PRELOAD
                    && proName.equals(pro.getProcessName())) {
                preloadPro = pro;
                break;
            }
        }
        if (preloadPro == null) return null;
        int pid = MCProcessManager.getPidByProcessName(ServiceLocator7.getAppContext(), proName);
        return pidToPlugin.get(pid);
    }

    /**
     * Two-step lookup: key to pid through pidToKey, then pid to connection through pidToPlugin.
     */
    public MiniAppIpcConnection getPluginByKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 5668228))
            return (MiniAppIpcConnection) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 5668228);
        if (TextUtils.isEmpty(key)) return null;
        int pid = -1;
        for (Integer p : pidToKey.keySet()) {
            if (TextUtils.equals(pidToKey.get(p), key)) {
                pid = p;
                break;
            }
        }
        if (pid != -1) return pidToPlugin.get(pid);
        return null;
    }

    public String getProcessNameByService(String serviceName) {
        if (PatchProxy.isSupport(new Object[]{serviceName}, this, changeQuickRedirect, 1934823))
            return (String) PatchProxy.accessDispatch(new Object[]{serviceName}, this, changeQuickRedirect, 1934823);
        if (TextUtils.isEmpty(serviceName)) return null;
        for (ProcessInfo pro : processes) {
            // Compares fully qualified class names, so a simple class name never matches.
            if (pro.getProcessService().getName().equals(serviceName)) {
                return pro.getProcessName();
            }
        }
        return null;
    }

    /**
     * Resets the slot list and counter and rebuilds five slots; only the main process with
     * multi-process enabled starts preloading.
     */
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15789444)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15789444);
            return;
        }
        // The application context is kept so the long-lived pool does not hold an activity.
        this.context = context.getApplicationContext();
        processes.clear();
        runningCount = 0;
        String packageName = this.context.getPackageName();
        // Each slot pairs a process name with its UI activity, IPC receiver and IPC service
        // classes.
        processes.add(new ProcessInfo(
                packageName + ":miniapp1",
                ChildProcessActivities.getChildProcessActivity0(), IPCBaseReceiver.IPCReceiver1.class, IPCBaseService.IPCService1.class));
        processes.add(new ProcessInfo(
                packageName + ":miniapp2",
                ChildProcessActivities.getChildProcessActivity1(), IPCBaseReceiver.IPCReceiver2.class, IPCBaseService.IPCService2.class));
        processes.add(new ProcessInfo(
                packageName + ":miniapp3",
                ChildProcessActivities.getChildProcessActivity2(), IPCBaseReceiver.IPCReceiver3.class, IPCBaseService.IPCService3.class));
        processes.add(new ProcessInfo(
                packageName + ":miniapp4",
                ChildProcessActivities.getChildProcessActivity3(), IPCBaseReceiver.IPCReceiver4.class, IPCBaseService.IPCService4.class));
        processes.add(new ProcessInfo(
                packageName + ":miniapp5",
                ChildProcessActivities.getChildProcessActivity4(), IPCBaseReceiver.IPCReceiver5.class, IPCBaseService.IPCService5.class));
        if (ServiceLocator7.getServiceHost().enableMultiProcess() && MCProcessManager.isMainProcess(context)) {
            preloadNextProcess();
        }
    }

    /**
     * The get calls count as accesses, so looking an app up here also shields it from the next
     * eviction.
     */
    public ProcessInfo getRunningProcess(String appId) {
        if (PatchProxy.isSupport(new Object[]{appId}, this, changeQuickRedirect, 11138037))
            return (ProcessInfo) PatchProxy.accessDispatch(new Object[]{appId}, this, changeQuickRedirect, 11138037);
        if (processMap.containsKey(appId)) {
            MPLogger.debugTagged("MCProcessPool", "isRunning=" + processMap.get(appId).toString());
            return processMap.get(appId);
        }
        return null;
    }

    /**
     * Picks a slot in order: a PRELOAD slot whose preloaded bundles include appName, then any
     * PRELOAD slot, then any PENDING slot; null when all are bound.
     */
    public ProcessInfo acquireProcess(String appId, String appName) {
        if (PatchProxy.isSupport(new Object[]{appId, appName}, this, changeQuickRedirect, 14864603))
            return (ProcessInfo) PatchProxy.accessDispatch(new Object[]{appId, appName}, this, changeQuickRedirect, 14864603);
        ProcessInfo pro = null;
        // The map's keys are process names and its values the bundles preloaded there; the
        // labelled break leaves both loops on the first match.
        search:
        for (Map.Entry<String, List<PreloadJsBundle>> entry : PreloadBundleManager.getInstance().getProcessBundles().entrySet()) {
            List<PreloadJsBundle> jsBundles = entry.getValue();
            for (PreloadJsBundle jsBundle : jsBundles) {
                String jsAppId = jsBundle.getMiniappId();
                if (jsAppId == null) {
                    continue;
                }
                if (jsAppId.equals(appName)) {
                    ProcessInfo preloadProFinal = pro;
                    for (ProcessInfo tempPro : processes) {
                        String key = entry.getKey();
                        if (key == null) {
                            continue;
                        }
                        if (key.equals(tempPro.getProcessName())
                                && tempPro.getState() == ProcessState.PRELOAD) {
                            preloadProFinal = tempPro;
                            MetricsData2.create().addValue3
                                            ("MP_PROCESS_PERLOAD",
                                                    1).setIdentifier(appId, appName)
                                    .send();
                            pro = preloadProFinal;
                            break search;
                        }
                    }
                }
            }
        }
        //去除当前正在占用的预加载进程
        if (pro != null) {
            // The matched slot's preloaded bundles are dropped from PreloadBundleManager once the
            // slot is handed to this app.
            PreloadBundleManager.getInstance().removeProcess(pro.getProcessName());
        }
        if (pro == null) {
            for (ProcessInfo process : processes) {
                if (process.getState() == ProcessState.PRELOAD) {
                    pro = process;
                    MetricsData2.create().addValue3("MP_PROCESS_PERLOAD",
                            1).setIdentifier(appId, appName).send();
                    break;
                }
            }
        }
        if (pro == null) {
            for (ProcessInfo process : processes) {
                if (process.getState() == ProcessState.PENDING) {
                    pro = process;
                    MetricsData2.create().addValue3(
                            "MP_PROCESS_PENDING", 1).setIdentifier(appId, appName).send();
                    break;
                }
            }
        }
        // A null slot passes through bindNewProcess unchanged, so callers get null when no slot is
        // free.
        return bindNewProcess(appId, appName, pro);
    }

    /**
     * Binds a new IPC connection to the suffix's service and stores it under the process pid.
     */
    public void loadPlugin(String proSuffix) {
        if (PatchProxy.isSupport(new Object[]{proSuffix}, this, changeQuickRedirect, 694882)) {
            PatchProxy.accessDispatch(new Object[]{proSuffix}, this, changeQuickRedirect, 694882);
            return;
        }
        if (TextUtils.isEmpty(proSuffix)) return;
        String pluginName = ServiceLocator7.getAppContext().getPackageName() + proSuffix;
        int pid = MCProcessManager.getPidByProcessName(ServiceLocator7.getAppContext(), pluginName);
        MiniAppIpcConnection mIPCConnection = new MiniAppIpcConnection();
        // Binding can start the service's process, which is why the pid is looked up again if the
        // first lookup was not positive.
        mIPCConnection.bindService(context, getServiceClass(pluginName));
        if (pid <= 0) {
            pid = MCProcessManager.getPidByProcessName(ServiceLocator7.getAppContext(), pluginName);
        }
        // If no pid is found, the bound connection is not stored anywhere.
        if (pid > 0) {
            pidToPlugin.put(pid, mIPCConnection);
            ThreadUtils3.postTask(new Runnable() {
                @Override
                public void run() {
                    MCProcessManager.getInstance().dispatchPendingTasks();
                }
            });
        }
    }

    /**
     * Starts the slot's service once the thread running the posted task is idle, so preloading
     * waits for queued work.
     */
    private void preloadProcessService(ProcessInfo pro) {
        if (PatchProxy.isSupport(new Object[]{pro}, this, changeQuickRedirect, 6626669)) {
            PatchProxy.accessDispatch(new Object[]{pro}, this, changeQuickRedirect, 6626669);
            return;
        }
        ThreadUtils3.postTask(new Runnable() {
            @Override
            public void run() {
                // Uses the current thread's message queue, so this needs the thread running the
                // posted task to have a Looper.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        ProcessPool.this.context.startService(new Intent(ProcessPool.this.context, pro.getProcessService()));
                        MPLogger.logWithDefaultTag("preload process=" + pro.toString());
                        // Returning false removes the idle handler, so the service is started once
                        // per call.
                        return false;
                    }
                });
            }
        });
    }

}
