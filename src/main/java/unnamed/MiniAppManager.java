/*
 * A lazily created, process-wide singleton that finds out which of the five ":miniappN" processes
 * it runs in. It then forwards clip-task registration and binding to the config object from
 * com.meituan.android.aurora.a.d() and to the InitChecker singleton. Whether a process name was
 * found decides which branch bindTask takes and whether unbindProcess does anything. Task-related
 * methods return this, so calls can be chained on the single instance.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.aurora.AuroraApplication;
import com.sankuai.common.utils.ProcessUtils;

import java.util.HashMap;
import java.util.List;

public final class MiniAppManager {

    static {
        com.meituan.android.paladin.a.c(-3157878290507955020L);
    }

    /**
     * Declared volatile so the double-checked getInstance publishes a fully built object to other
     * threads.
     */
    public volatile static MiniAppManager instance; //单例调用

    public boolean initialized;

    public com.meituan.android.aurora.a config;

    /**
     * Held by reference as given to setPathMap. It stays null until that call.
     */
    public HashMap<String, List<String>> pathMap;

    public static String[] processNames = new String[] {":miniapp1", ":miniapp2", ":miniapp3", ":miniapp4", ":miniapp5"};

    public String processName;

    public MiniAppManager() {
        this.initialized = true;
        this.config = com.meituan.android.aurora.a.d();
        // Resolved once at construction, so the result is fixed for the life of the singleton.
        this.processName = findCurrentProcessName();
    }

    private String findCurrentProcessName() {
        // Checks the names in array order and returns the first match. In any other process, such
        // as the main one, it returns null.
        for (String processName : processNames) {
            if (ProcessUtils.isProcess(AuroraApplication.c(), processName)) {
                return processName;
            }
        }
        return null;
    }

    public static MiniAppManager getInstance() {
        if (null == instance) {
            synchronized (MiniAppManager.class) {
                if (null == instance) {
                    instance = new MiniAppManager();
                }
            }
        }
        return instance;
    }

    public MiniAppManager setPreloadEnabled(boolean preloadEnabled) {
        this.config.q(preloadEnabled);
        // Disabling only updates the config; InitChecker is configured only when preloading is
        // turned on.
        if (preloadEnabled) {
            InitChecker.getInstance().configure(true, this.processName);
        }
        return this;
    }

    @Nullable
    public List<String> getNames(String appId) {
        if (null != pathMap) {
            // Returns null both when no map has been set and when the appId has no entry.
            return pathMap.get(appId);
        }
        return null;
    }

    /**
     * 注册剪辑任务
     *
     * @param task 剪辑任务
     * @return 单例
     */
    public MiniAppManager registerTask(@NonNull ClipTask task) {
        // Each int from task.c() goes to config.l with task.e(). The task is then handed to
        // InitChecker twice under the key task.e().r().
        for (int taskType : task.c()) {
            config.l(task.e(), taskType);
        }
        InitChecker.getInstance().addTask(task.e().r(), task);
        InitChecker.getInstance().addTaskIfEnabled(task.e().r(), task);
        return this;
    }

    /**
     * 绑定剪辑任务
     *
     * @param task 剪辑任务
     * @return 单例
     */
    public MiniAppManager bindTask(@NonNull ClipTask task) {
        // In a process such as ":miniapp2", the process-scoped branch runs with that name. In the
        // main process, processName is null and the else branch runs instead.
        if (!TextUtils.isEmpty(processName)) {
            for (int type : task.c()) {
                config.n(task.e(), processName, type);
            }
            InitChecker.getInstance().addTaskIfEnabled(task.e().r(), task);
        } else {
            for (int type : task.c()) {
                config.m(task.e(), type);
            }
            InitChecker.getInstance().addTask(task.e().r(), task);
        }
        return this;
    }

    /**
     * 解除绑定后移除任务
     *
     * @param task 剪辑任务
     * @return 单例
     */
    public MiniAppManager unbindAll(@NonNull ClipTask task) {
        // Unbinds first, then removes. unbindAllTasks uses the opposite order and the
        // process-scoped unbind.
        unbindTask(task);
        removeTask(task);
        return this;
    }

    public MiniAppManager unbindTask(@NonNull ClipTask task) {
        for (int taskType : task.c()) {
            config.m(task.e(), taskType);
        }
        InitChecker.getInstance().addTask(task.e().r(), task);
        return this;
    }
    public MiniAppManager unbindProcess(@NonNull ClipTask task) {
        // Does nothing when the current process is not one of the listed ones.
        if (!TextUtils.isEmpty(processName)) {
            for (int type : task.c()) {
                config.n(task.e(), processName, type);
            }
            InitChecker.getInstance().addTaskIfEnabled(task.e().r(), task);
        }
        return this;
    }

    public MiniAppManager unbindAllTasks(@NonNull ClipTask task) {
        removeTask(task);
        unbindProcess(task);
        return this;
    }

    public MiniAppManager removeTask(@NonNull ClipTask task) {
        for (int taskType : task.c()) {
            config.o(task.e(), taskType);
        }
        return this;
    }

    public static boolean isAudioTask(ClipTask task) {
        // False for a null task or a null task.e(), so callers need not check either first.
        return null != task
                && null != task.e()
                && task.e().w() == 3;
    }

    public MiniAppManager initialize(@NonNull AppInitializer2 initializer) {
        // Runs the initializer synchronously on the calling thread before returning.
        initializer.onInit(AuroraApplication.c());
        return this;
    }

    public MiniAppManager setProcessName(String processName) {
        this.config.p(processName);
        return this;
    }

    public void setPathMap(HashMap<String, List<String>> pathMap) {
        this.pathMap = pathMap;
    }

    public void resetConfig() {
        config.r(-1);
    }
}
