package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * What a launch task sees while it runs: the other tasks of its scope, and a way to run or create
 * tasks in that scope through the task manager.
 */
public interface TaskContext2 {

    /** The task of exactly this class in the scope, or null. */
    @Nullable
    Task4<?> findTask(Class<? extends Task4<?>> taskClass);

    <T> T execute(@NonNull Task4<T> task);

    <TaskResult> TaskResult executeByClass(@NonNull Class<? extends Task4<TaskResult>> taskClass);

    <TaskResult> Task4<TaskResult> createTask(@NonNull Class<? extends Task4<TaskResult>> taskClass, boolean isAutoRunDepend);

    @NonNull
    ResponseData getTaskManager();

    /** Which tasks depend on which, for the tasks of this context. */
    TaskGraph getTaskGraph();
}
