package com.sankuai.merchant.launcher;

import android.support.annotation.NonNull;

import com.meituan.android.aurora.b;
import com.meituan.android.aurora.q;
import com.sankuai.merchant.launcher.check.MultiProcessTask;
import com.sankuai.merchant.launcher.check.SdkInitChecker;

/**
 * 启动任务管理：MerchantInitializer 通过它把各启动任务按分组交给 Aurora 启动器（b）。
 * 分组即 Aurora 的任务类型，一个进程一份。
 */
public final class LaunchManager {

    /** 最早执行的任务（环境、热修复保护） */
    public static final int TYPE_EARLY = 1;
    /** 普通任务，在子线程执行 */
    public static final int TYPE_DEFAULT = 2;
    /** 需要在主线程执行的任务 */
    public static final int TYPE_MAIN = 3;
    /** 修复系统问题的任务 */
    public static final int TYPE_SYSTEM = 4;
    /** 推送任务 */
    public static final int TYPE_PUSH = 5;

    private static volatile LaunchManager instance;

    private final b manager = b.b();

    public static LaunchManager getInstance() {
        if (instance == null) {
            synchronized (LaunchManager.class) {
                if (instance == null) {
                    instance = new LaunchManager();
                }
            }
        }
        return instance;
    }

    public LaunchManager addEarlyTask(@NonNull q task) {
        return add(task, TYPE_EARLY);
    }

    public LaunchManager addTask(@NonNull q task) {
        return add(task, TYPE_DEFAULT);
    }

    public LaunchManager addMainTask(@NonNull q task) {
        return add(task, TYPE_MAIN);
    }

    public LaunchManager addSystemTask(@NonNull q task) {
        return add(task, TYPE_SYSTEM);
    }

    public LaunchManager addPushTask(@NonNull q task) {
        return add(task, TYPE_PUSH);
    }

    private LaunchManager add(q task, int type) {
        manager.a(task, type);
        // Tasks that take part in the multi-process check are kept in step with SdkInitChecker,
        // as MiniAppLauncher does for its own tasks.
        if (task instanceof MultiProcessTask) {
            SdkInitChecker.getInstance().register(task.getId(), (MultiProcessTask) task);
        }
        return this;
    }
}
