package unnamed;

/** Runs on the UI thread once a task's work is done, and marks the task finished. */
public final class PostResultRunnable implements Runnable {
    public final AsyncTask task;
    public final Object result;

    public PostResultRunnable(AsyncTask task, Object result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        task.mStatus = 2;
    }
}
