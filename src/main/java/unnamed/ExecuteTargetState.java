/*
 * Holds the task selection and the result future for one run over a DependencyGraph. setTasks
 * records which tasks were requested, keeps the current future unless it is absent or finished,
 * and drops the cached set. getAllNeedToExecuteTasks then lazily expands the request through the
 * graph into the set of tasks to run and keeps that set until the next clearFinalTasks.
 * collectTasksFor gives the same expansion for a single task without touching this state.
 */
package unnamed;

import com.meituan.msc.common.aov_task.exception.UnhandledTaskException;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * 一次执行的状态
 */

public class ExecuteTargetState {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(302014923430164435L);
    }

    public ExecuteTargetState(DependencyGraph host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, 7530505)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, 7530505);
            return;
        }
        // Every log line of this instance carries this tag, built from its identity hash.
        this.tag = "ExecuteTargetState@" + Integer.toHexString(hashCode());

        tasks = null;
        this.host = host;
    }

    public DependencyGraph host;

    public Task4<?>[] tasks;

    public Set<Task4<?>> finalTasks;

    /**
     * 本次执行结果
     */

    public CompletableFuture<ResponseData> future;



    public String tag;


    private synchronized void buildFinalTasks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2920509)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2920509);
            return;
        }
        // A null array leaves the set empty and an empty array selects every task in the graph.
        // Otherwise each requested task adds the tasks of its own graph, and the HashSet keeps a
        // task shared by several requests only once.
        Set<Task4<?>> finalTasks = new HashSet<>();
        if (tasks != null) {
            if (tasks.length == 0) { // 全量执行
                finalTasks.addAll(host.getAllTasks());
            } else { // 指定部分执行
                Logger11.log(tag, "buildAllExecuteTaskList", tasks.length);
                for (Task4<?> task : tasks) {
                    finalTasks.addAll(host.getGraphFor(task).getAllTasks());
                }
            }
        }
        this.finalTasks = finalTasks;
    }

    public Set<Task4<?>> collectTasksFor(Task4<?> task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, 15128442)) {
            return (Set<Task4<?>>) PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, 15128442);
        }
        Set<Task4<?>> need_todo = new HashSet<>();
        need_todo.addAll(host.getGraphFor(task).getAllTasks());
        return need_todo;
    }

   public synchronized Collection<Task4<?>> getAllNeedToExecuteTasks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12867462)) {
            return (Collection<Task4<?>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12867462);
        }
        // Built once and then reused, so later changes to the graph are not picked up without a
        // setTasks or clearFinalTasks call.
        if (finalTasks == null) {
            buildFinalTasks();
            if(finalTasks!=null) {
                StringBuilder sb = new StringBuilder("getAllNeedToExecuteTasks");
                for (Task4<?> t : finalTasks) {
                    sb.append(" ").append(t);
                }
                Logger11.log(tag, sb.toString());
            } else {
                Logger11.log(tag, "getAllNeedToExecuteTasks finalTasks null");
            }
        }
        // Returns the cached set itself, not a copy, so callers share one instance until it is
        // cleared.
        return finalTasks;
    }

    public synchronized void clearFinalTasks() {
        finalTasks = null;
    }

    /**
     * 设置执行列表
     * @param tasks 执行列表
     */
    public void setTasks(Task4<?>[] tasks) {
        if (PatchProxy.isSupport(new Object[]{tasks}, this, changeQuickRedirect, 1199158)) {
            PatchProxy.accessDispatch(new Object[]{tasks}, this, changeQuickRedirect, 1199158);
            return;
        }
        // A future that is still pending is kept, so whoever already holds it receives the outcome
        // of the new task list.
        if (getFuture() == null || getFuture().isDone()) {
            this.setFuture(new CompletableFuture<>());
        }
        this.tasks = tasks;
        // Forces the next getAllNeedToExecuteTasks to rebuild from the new array.
        clearFinalTasks();
    }

    private void setFuture(CompletableFuture<ResponseData> future) {
        this.future = future;
    }

    public CompletableFuture<ResponseData> getFuture() {
        return future;
    }

    public synchronized Task4<?>[] getTasks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4610713)) {
            return (Task4<?>[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4610713);
        }
        // Cloning the array stops callers from changing the stored selection; the tasks inside are
        // still shared.
        return tasks == null ? null : tasks.clone();
    }

    public UnhandledTaskException unhandledException;

    public UnhandledTaskException getUnhandledException() {
        return unhandledException;
    }

    public void setUnhandledException(UnhandledTaskException unhandledException) {
        this.unhandledException = unhandledException;
    }
}
