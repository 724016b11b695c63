/*
 * Wraps a task together with the serial executor that owns it. Running the wrapper passes both to
 * SerialExecutor3.runTask rather than running the task directly, and instances come only from
 * create.
 */
package unnamed;

final class DeferredRunnable implements Runnable {
    private final SerialExecutor3 owner;
    private final Runnable task;

    private DeferredRunnable(SerialExecutor3 serialExecutor, Runnable runnable) {
        this.owner = serialExecutor;
        this.task = runnable;
    }

    public static Runnable create(SerialExecutor3 serialExecutor, Runnable runnable) {
        return new DeferredRunnable(serialExecutor, runnable);
    }

    @Override
    public void run() {
        SerialExecutor3.runTask(this.owner, this.task);
    }
}
