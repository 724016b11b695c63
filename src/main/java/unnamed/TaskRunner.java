package unnamed;

import android.os.AsyncTask;

/**
 * Starts the AsyncTasks of the older merchant screens on the shared thread pool, so that they run
 * side by side instead of one after another.
 */
public class TaskRunner {

    /** The task that execute() runs; null for the static use. */
    private final Runnable task;

    private TaskRunner() {
        this.task = null;
    }

    /** A runner of one task (e.g. a BrowserOpener) that execute() runs on the calling thread. */
    public TaskRunner(Runnable task) {
        this.task = task;
    }

    public void execute() {
        if (task != null) {
            task.run();
        }
    }

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    private static final android.os.Handler MAIN_HANDLER = new android.os.Handler(android.os.Looper.getMainLooper());

    /** Runs the runnable on the main thread, after what is already queued there. */
    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
