/*
 * Turns a list of paths into a batch of running tasks. resolve calls the listener's onStart for
 * every path and takes the next batch id. runTasks then builds one task per path through the
 * subclass's createTask, files it in tasks under a fresh task id, and executes it with the path,
 * token and host.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts one task per path of a batch and keeps the running tasks by their id.
 *
 * @param <T> the task type
 */
public abstract class BatchTaskRunner<T extends UploadTask2> implements IndexResolver, FinishCallback {
    public String host;
    public String token;
    public AtomicInteger taskIds;
    public AtomicInteger batchIds;
    public android.support.v4.util.g<T> tasks;

    public BatchTaskRunner(String host, String token) {
        this.host = host;
        this.token = token;
        this.taskIds = new AtomicInteger(0);
        batchIds = new AtomicInteger(0);
        tasks = new android.support.v4.util.g<>();
    }

    public boolean finished = false;

    private void runTasks(final int batchId, List<String> paths, UiListener listener) {
        for (int i = 0; i < paths.size(); i++) { // indexInBatch is zero-based auto-grow
            String path = paths.get(i);
            final int taskId = taskIds.getAndIncrement();// taskId is zero-based auto-grow
            // All batches share one task id counter. After a first batch of three, a batch of two
            // gets task ids 3 and 4, with indexes 0 and 1.
            UploadTask2 task = createTask(batchId, taskId, i, listener, this);
            tasks.l(taskId, (T) task);
            task.execute(new String[]{path, token, host});
        }
    }

    @Override
    public int resolve(List<String> paths, UiListener listener) {
        // A null or empty list returns -1 and does not take a batch id.
        if (paths == null || paths.size() == 0) {
            return -1;
        }
        final int batchId = batchIds.getAndIncrement();//batchId is zero-based incremental

        for (String path : paths) {
            listener.onStart(path);
        }
        runTasks(batchId, paths, listener);
        return batchId;

    }

    public abstract T createTask(int batchId, int taskId, int indexInBatch, UiListener listener, FinishCallback callback);

    @Override
    public void onFinish(int taskId) {
        if (!finished) {
            tasks.d(taskId);
        }

    }

}
