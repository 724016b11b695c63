/*
 * Binds a task manager to one scope and forwards task lookups, creation and execution to it. Every
 * call that takes a scope passes the stored one, so callers work only within that scope.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class TaskContext implements TaskContext2 {
    public ResponseData taskManager;
    public Task4<?> scope;

    static {
        com.meituan.android.paladin.a.c(7365939592225941115L);
    }

    public TaskContext(ResponseData taskManager, Task4<?> scope) {
        this.taskManager = taskManager;
        this.scope = scope;
    }

    /**
     * Matches the exact runtime class, not subclasses, and returns the first match in the order
     * the manager lists its tasks, or null when none match.
     */
    @Override
    @Nullable
    public Task4<?> findTask(Class<? extends Task4<?>> taskClass) {
        List<Task4<?>> tasks = taskManager.getTasks(scope);
        for (Task4<?> task : tasks) {
            if (task.getClass().equals(taskClass)) {
                return task;
            }
        }
        return null;
    }

    @Override
    public <T> T execute(@NonNull Task4<T> task) {
        return taskManager.execute(task);
    }

    /**
     * Creates a new task of the class in this scope, then runs it at once and returns its result.
     */
    @Override
    public <TaskResult> TaskResult executeByClass(@NonNull Class<? extends Task4<TaskResult>> taskClass) {
        return taskManager.execute(taskManager.createTask(taskClass, scope));
    }

    /**
     * isAutoRunDepend is handed straight to the manager together with the stored scope.
     */
    @Override
    public <TaskResult> Task4<TaskResult> createTask(@NonNull Class<? extends Task4<TaskResult>> taskClass, boolean isAutoRunDepend) {
        return taskManager.createTask(taskClass, scope, isAutoRunDepend);
    }

    @NonNull
    @Override
    public ResponseData getTaskManager() {
        return taskManager;
    }


    @Override
    public TaskGraph getTaskGraph() {
        return taskManager.getTaskGraph();
    }
}
