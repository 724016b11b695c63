/*
 * Base for launch tasks that always run synchronously on the thread that calls execute, with none
 * of the UI-thread switch or idle deferral that LaunchTask offers. Subclasses implement runTask
 * and isMultiProcessEnabled, and may override the two dependency-name lists, whose default null
 * means no dependencies. It has the same constructor pair and PatchProxy redirect checks as
 * LaunchTask.
 */
package com.sankuai.merchant.launcher.base;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.aurora.r;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.launcher.check.MultiProcessTask;

import java.util.List;

public abstract class SimpleLaunchTask  extends r implements MultiProcessTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param taskName 任务的名称
     */
    public SimpleLaunchTask(@NonNull String taskName) {
        super(taskName);
        Object[] objArr = {taskName};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a43b8bcbd59ed790f6a04bdb87343d83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a43b8bcbd59ed790f6a04bdb87343d83");
        }
    }

    public SimpleLaunchTask(@NonNull String taskName, int priority) {
        super(taskName, priority);
        Object[] objArr = {taskName, Integer.valueOf(priority)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eb6f7c76144b0733339d71cd0e4a4b49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eb6f7c76144b0733339d71cd0e4a4b49");
        }
    }

    @Override
    public void execute(Application application) {
        Object[] objArr = {application};
        // A PatchProxy redirect, when installed, replaces the runTask call entirely.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "33332cb22f5940b416162ccf34fd559e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "33332cb22f5940b416162ccf34fd559e");
            return;
        }
        //在当前线程立即执行
      runTask(application);
    }

    /**
     * 任务的执行体
     */
    public abstract void runTask(Application application);

    /**
     * 依赖的前置任务
     *
     * @return 前置任务的name集合
     */
    @Override
    public List<String> beforeTaskNames() {
        // null signals no prerequisites; MultiProcessChecker skips null lists without error.
        return null;
    }

    @Override
    public List<String> getDependencyNames() {
        return null;
    }


}
