package unnamed;

import android.os.AsyncTask;

/**
 * Starts the AsyncTasks of the older merchant screens on the shared thread pool, so that they run
 * side by side instead of one after another.
 */
public class TaskRunner {

    private TaskRunner() {
    }

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
