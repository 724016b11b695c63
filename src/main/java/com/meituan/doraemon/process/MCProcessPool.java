/*
 * Keeps a fixed set of five mini-app process slots, binds them to mini-app keys, and warms one
 * spare process in advance. A caller looks up a key with isRunning, and otherwise takes a slot
 * with next, which prefers the warmed PRELOAD slot and falls back to a PENDING one. Binding a slot
 * then warms the next PENDING slot. The access-ordered map caps bound slots at coreSize by killing
 * and recycling the eldest, while a task on the main looper re-checks every minute which slots are
 * still alive. init must run first, since it fills the slot list and sets the context.
 */
package com.meituan.doraemon.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Process;
import android.text.TextUtils;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.monitor.MCMetricsData;
import com.meituan.doraemon.process.ipc.MCIPCBaseReceiver;
import com.meituan.doraemon.process.ipc.MCIPCBaseService;
import com.meituan.doraemon.thread.MCThreadUtil;
import com.meituan.doraemon.utils.MCHornConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MCProcessPool {
    /**
     * Bound slots keyed by mini-app key; entries leave either through eviction in
     * removeEldestEntry or through check when their process has died.
     */
    private LinkedHashMap<String, MCProcessInfo> mCoreProcess;
    private Context mContext;
    private static volatile MCProcessPool mInstance = null;
    /**
     * The five slots created by init; state changes are made on these same objects, which the map
     * entries also reference.
     */
    private List<MCProcessInfo> mInternalProcess = new ArrayList<>();
    /**
     * Count of bound slots, raised in addNew and lowered in recycle; it is kept by hand rather
     * than read from the map size.
     */
    private int poolSize;
    /**
     * Upper bound on bound slots; quit sets it to zero.
     */
    private int coreSize;
    /**
     * Interval in milliseconds between runs of checkTask.
     */
    private static final int CHECK_TIME = 60000;

    /**
     * checkTask is posted here, so check runs on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final String TAG = "MCProcessPool";

    public MCProcessPool(int coreSize) {
        this.coreSize = coreSize;
        // access-ordered map: the least recently used process is killed once coreSize is exceeded
        this.mCoreProcess = new LinkedHashMap<String, MCProcessInfo>(coreSize, 0.75f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<String, MCProcessInfo> eldest) {
                // Runs after each put. For example, with coreSize 4 and four keys bound, binding a
                // fifth key makes size 5, so the least recently put or looked-up key is evicted.
                if (size() > MCProcessPool.this.coreSize) {
                    String kId = eldest.getKey();
                    MCProcessInfo info = eldest.getValue();
                    int pid = MCProcessManager.getPIDbyProcessName(MCProcessPool.this.mContext, info.getProcessName());
                    // A pid of 0 means no running process was found, so nothing is killed, but the
                    // slot is still recycled.
                    if (pid != 0) {
                        MCLog.i(TAG, "kill=" + info.toString());
                        Process.killProcess(pid);
                    }
                    // recycle lowers poolSize before addNew raises it, so after an eviction the
                    // count returns to coreSize, e.g. 4 → 3 → 4.
                    MCProcessPool.this.recycle(kId, info);
                    return true;
                }
                return false;
            }
        };
        // The check cycle starts at construction, before init sets mContext; the first run comes
        // one minute later.
        mainHandler.removeCallbacks(checkTask);
        mainHandler.postDelayed(checkTask, CHECK_TIME);
    }


    public static MCProcessPool getInstance() {
        if (mInstance == null) {
            synchronized (MCProcessPool.class) {
                if (mInstance == null) {
                    // The shared pool allows four bound processes at once.
                    mInstance = new MCProcessPool(4);
                }
            }
        }
        return mInstance;
    }

    /**
     * Rebuilds the slot list and resets poolSize, but leaves mCoreProcess as it is. Preloading
     * runs only when multi-process mode is enabled and the given context is in the main process.
     */
    public void init(Context context) {
        this.mContext = context.getApplicationContext();
        mInternalProcess.clear();
        poolSize = 0;
        String packageName = mContext.getPackageName();
        mInternalProcess.add(new MCProcessInfo(packageName + ":miniapp1", MCMiniAppBaseUI.MCMiniAppUI1.class, MCIPCBaseReceiver.MCIPCReceiver1.class, MCIPCBaseService.MCIPCService1.class));
        mInternalProcess.add(new MCProcessInfo(packageName + ":miniapp2", MCMiniAppBaseUI.MCMiniAppUI2.class, MCIPCBaseReceiver.MCIPCReceiver2.class, MCIPCBaseService.MCIPCService2.class));
        mInternalProcess.add(new MCProcessInfo(packageName + ":miniapp3", MCMiniAppBaseUI.MCMiniAppUI3.class, MCIPCBaseReceiver.MCIPCReceiver3.class, MCIPCBaseService.MCIPCService3.class));
        mInternalProcess.add(new MCProcessInfo(packageName + ":miniapp4", MCMiniAppBaseUI.MCMiniAppUI4.class, MCIPCBaseReceiver.MCIPCReceiver4.class, MCIPCBaseService.MCIPCService4.class));
        mInternalProcess.add(new MCProcessInfo(packageName + ":miniapp5", MCMiniAppBaseUI.MCMiniAppUI5.class, MCIPCBaseReceiver.MCIPCReceiver5.class, MCIPCBaseService.MCIPCService5.class));
        if (MCHornConfig.getInstance().isMulProcess() && MCProcessManager.isMainProcess(context))
            preload();
    }

    /**
     * Returns a slot to PENDING so next or preload can reuse it, notifies the lifecycle listener
     * with the process suffix, and drops the IPC connection for the key; the caller removes the
     * map entry.
     */
    private void recycle(String kId, MCProcessInfo info) {
        if (info == null)
            return;
        info.setState(MCProcessState.PENDING);
        if (MCProcessManager.getInstance().getProcessLifeCycleListener() != null) {
            MCProcessManager.getInstance().getProcessLifeCycleListener().onKill(MCProcessManager.getProcessSuffix(mContext, info.getProcessName()));
        }
        MCProcessManager.getInstance().removeConnection(kId);
        MCLog.i(TAG, "recycle=" + info.toString());
        poolSize--;
    }


    /**
     * Marks the slot BIND, reports it, and records it under the key; a null slot or empty key
     * returns the slot unchanged and unbound. Ends by warming the next PENDING slot so a later
     * next call finds a PRELOAD one.
     */
    private MCProcessInfo addNew(String kId, MCProcessInfo info) {
        if (info == null || TextUtils.isEmpty(kId))
            return info;
        info.setState(MCProcessState.BIND);
        if (MCProcessManager.getInstance().getProcessLifeCycleListener() != null) {
            MCProcessManager.getInstance().getProcessLifeCycleListener().onBind(MCProcessManager.getProcessSuffix(mContext, info.getProcessName()), kId);
        }
        // May evict the eldest entry through removeEldestEntry before poolSize is raised.
        mCoreProcess.put(kId, info);
        poolSize++;
        MCLog.i(TAG, "addNew=" + info.toString());
        preload();
        return info;
    }

    public boolean isFull() {
        // After quit, coreSize and poolSize are both 0, so this returns true.
        return poolSize >= coreSize;
    }


    /**
     * Picks the first PRELOAD slot, otherwise the first PENDING one, and binds it to the key; a
     * metric records which case was hit. If every slot is BIND, info stays null and null is
     * returned.
     */
    public MCProcessInfo next(String kId) {
        MCProcessInfo info = null;
        for (MCProcessInfo process : mInternalProcess) {
            if (process.getState() == MCProcessState.PRELOAD) {
                info = process;
                MCMetricsData.obtain().addValue("MC_PROCESS_PERLOAD", 1).setMiniAppKey(kId).send();
                break;
            }
        }
        if (info != null) {
            return addNew(kId, info);
        }
        for (MCProcessInfo process : mInternalProcess) {
            if (process.getState() == MCProcessState.PENDING) {
                info = process;
                MCMetricsData.obtain().addValue("MC_PROCESS_PENDING", 1).setMiniAppKey(kId).send();
                break;
            }
        }
        return addNew(kId, info);
    }

    /**
     * Warms at most one slot: the first PENDING one is marked PRELOAD and its service is started.
     * If no slot is PENDING, nothing happens.
     */
    private void preload() {
        MCProcessInfo info = null;
        for (MCProcessInfo process : mInternalProcess) {
            if (process.getState() == MCProcessState.PENDING) {
                info = process;
                break;
            }
        }
        if (info != null) {
            info.setState(MCProcessState.PRELOAD);
            startupProcess(info);
        }
    }


    /**
     * Posts to the UI thread and registers a one-shot idle handler there (returning false removes
     * it), so startService runs only once the main queue has no pending messages.
     */
    private void startupProcess(final MCProcessInfo process) {
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        mContext.startService(new Intent(mContext, process.getProcessService()));
                        MCLog.i("preload process=" + process.toString());
                        return false;
                    }
                });

            }
        });
    }

    public MCProcessInfo isRunning(String kId) {
        // get on this access-ordered map counts as a use and moves the key away from eviction.
        if (mCoreProcess.containsKey(kId)) {
            MCLog.i(TAG, "isRunning=" + mCoreProcess.get(kId).toString());
            return mCoreProcess.get(kId);
        }
        return null;
    }


    /**
     * Reposts itself after each run, so checks repeat every CHECK_TIME until findAndKillMini
     * removes it.
     */
    private Runnable checkTask = new Runnable() {

        @Override
        public void run() {
            check();
            mainHandler.postDelayed(checkTask, CHECK_TIME);
        }
    };


    /**
     * Makes three passes: restart the PRELOAD slot's service if its process is gone, recycle and
     * remove bound entries whose process is gone, then send a heartbeat to every key still bound.
     */
    private void check() {
        MCProcessInfo preloadProcess = null;
        for (MCProcessInfo process : mInternalProcess) {
            if (process.getState() == MCProcessState.PRELOAD) {
                preloadProcess = process;
                break;
            }
        }
        if (preloadProcess != null) {
            if (!findRunningProcess(preloadProcess)) {
                startupProcess(preloadProcess);
            }
        }

        Iterator<Map.Entry<String, MCProcessInfo>> it = mCoreProcess.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, MCProcessInfo> entry = it.next();
            MCProcessInfo info = entry.getValue();
            String kId = entry.getKey();
            if (!findRunningProcess(info)) {
                MCLog.i(TAG, "mulprocess system kill=" + kId);
                recycle(kId, info);
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the map.
                it.remove();
            }
        }
        for (Map.Entry<String, MCProcessInfo> entry : mCoreProcess.entrySet()) {
            String kId = entry.getKey();
            MCProcessManager.getInstance().sendToMini(kId, "app:heartbeat", null);
        }
    }


    /**
     * Matches by exact process name against the ActivityManager list; a missing service or a
     * missing list counts as not running.
     */
    private boolean findRunningProcess(MCProcessInfo process) {
        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null)
            return false;
        List<ActivityManager.RunningAppProcessInfo> mRunningAppProcessesList = mActivityManager.getRunningAppProcesses();
        if (mRunningAppProcessesList == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo info : mRunningAppProcessesList) {
            if (TextUtils.equals(info.processName, process.getProcessName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Empties both collections and zeroes both counters; after this, next returns null because no
     * slots remain.
     */
    private void quit() {
        mInternalProcess.clear();
        mCoreProcess.clear();
        coreSize = 0;
        poolSize = 0;
    }

    public void findAndKillMini() {
        // Stops the check cycle first so it does not restart services, then kills the process of
        // every slot that has a pid, whether bound or not.
        mainHandler.removeCallbacks(checkTask);
        for (MCProcessInfo process : mInternalProcess) {
            int pid = MCProcessManager.getPIDbyProcessName(mContext, process.getProcessName());
            if (pid != 0) {
                MCLog.i("MCProcessPool", "abtest-kill=" + process.toString());
                Process.killProcess(pid);
            }
        }
        quit();
    }

    /**
     * Returns null when no ActivityManager is available; if the running-process list is null, the
     * loop stops and the slots found so far are returned. The list is read again for each slot.
     */
    public List<MCProcessInfo> findMiniProcessRunning(Context argContext) {
        List<MCProcessInfo> runningProcess = new ArrayList<>();
        ActivityManager mActivityManager = (ActivityManager) argContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null)
            return null;
        for (MCProcessInfo process : mInternalProcess) {
            String processName = process.getProcessName();
            List<ActivityManager.RunningAppProcessInfo> mRunningAppProcessesList = mActivityManager.getRunningAppProcesses();
            if (mRunningAppProcessesList == null)
                break;
            for (ActivityManager.RunningAppProcessInfo info : mRunningAppProcessesList) {
                if (info.processName.equals(processName)) {
                    runningProcess.add(process);
                    break;
                }
            }
        }
        return runningProcess;
    }


    /**
     * Maps a service class name back to its slot's process name; returns null for empty input or
     * no match.
     */
    public String getProcessNameByService(String serviceName) {
        if (TextUtils.isEmpty(serviceName))
            return null;
        for (MCProcessInfo process : mInternalProcess) {
            if (process.getProcessService().getName().equals(serviceName))
                return process.getProcessName();
        }
        return null;
    }

    /**
     * Returns the UI class of the slot with this process name, or null.
     */
    public Class findUIByProcessName(String processName) {
        for (MCProcessInfo process : mInternalProcess) {
            if (TextUtils.equals(processName, process.getProcessName())) {
                return process.getProcessUI();
            }
        }
        return null;
    }


}
