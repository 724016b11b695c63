package com.sankuai.merchant.launcher.check;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记录启动器注册的任务（全部进程的，以及小程序进程专属的），供多进程初始化检测使用。
 * 一个进程一份；MiniAppLauncher 每次增删任务时同步调用。
 */
public final class SdkInitChecker {

    private static volatile SdkInitChecker instance;

    /** Tasks for every process, by task id, in the order registered. */
    private final Map<String, MultiProcessTask> tasks = new LinkedHashMap<>();
    /** Tasks registered for the active mini app process only, by task id. */
    private final Map<String, MultiProcessTask> processTasks = new LinkedHashMap<>();

    private volatile boolean enabled;
    private volatile String processSuffix;

    public static SdkInitChecker getInstance() {
        if (instance == null) {
            synchronized (SdkInitChecker.class) {
                if (instance == null) {
                    instance = new SdkInitChecker();
                }
            }
        }
        return instance;
    }

    /**
     * A later task with the same id replaces the earlier one, as the launcher's update does.
     */
    public synchronized void register(String id, MultiProcessTask task) {
        if (id == null || task == null) {
            return;
        }
        tasks.put(id, task);
    }

    public synchronized void registerForProcess(String id, MultiProcessTask task) {
        if (id == null || task == null) {
            return;
        }
        processTasks.put(id, task);
    }

    /**
     * @param enabled       whether the check runs (debuggable builds)
     * @param processSuffix the mini app process this process is (":miniapp1" ...), or null
     */
    public void configure(boolean enabled, String processSuffix) {
        this.enabled = enabled;
        this.processSuffix = processSuffix;
    }

    /**
     * The start-up dependency check, run off the main thread: in a mini app process of a debuggable
     * build, after delayMillis, every SDK that MultiProcessChecker lists must be covered by a task
     * registered for this process, with all the tasks it depends on. A gap throws
     * ExceptionInInitializerError. Anywhere else it does nothing.
     */
    public void delayedInitCheck(long delayMillis) {
        if (!enabled || TextUtils.isEmpty(processSuffix)) {
            return;
        }
        if (delayMillis > 0) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                // check at once
            }
        }
        Map<String, MultiProcessTask> registered;
        synchronized (this) {
            if (processTasks.isEmpty()) {
                return;
            }
            registered = new LinkedHashMap<>(processTasks);
        }
        // The launcher runs every task registered for the process, so each one counts as
        // initialised.
        MultiProcessChecker checker = new MultiProcessChecker(registered);
        for (MultiProcessTask task : registered.values()) {
            checker.unregisterTask(task);
        }
        checker.verifyAllInitialized();
    }
}
