package unnamed;

/**
 * The task manager (router) of a runtime: it makes and runs the launch tasks, in the order of their
 * dependencies; others see whether it is ready and its status.
 */
public interface ResponseData {
    /** The tasks made in the scope. */
    java.util.List<Task4<?>> getTasks(Task4<?> scope);

    /** Runs the task (and what it depends on); its result. */
    <T> T execute(Task4<T> task);

    <R> Task4<R> createTask(Class<? extends Task4<R>> taskClass, Task4<?> scope);

    <R> Task4<R> createTask(Class<? extends Task4<R>> taskClass, Task4<?> scope, boolean isAutoRunDepend);

    /** Which tasks depend on which. */
    TaskGraph getTaskGraph();

    boolean isReady();

    String getStatus();

    /** Whether a task is running now. */
    boolean isExecuting();

    /** Whether the tasks wait for the launch to finish. */
    boolean isPausedByLaunch();

    /** The stage the tasks have reached. */
    String getTaskManagerStage();

    /** What made the tasks start. */
    String getTaskManagerSource();

    /** Runs the task in the given scope (for a Runnable posted to run it later). */
    static void handleTask(ResponseData data, Task4 task) {
        data.execute(task);
    }
}
