/*
 * Wraps a TaskHost so it can be posted as a Runnable; run hands the stored task to
 * TaskHost.runTask.
 */
package unnamed;

final class CallbackRunnable2 implements Runnable {
    private final TaskHost task;

    private CallbackRunnable2(TaskHost task) {
        this.task = task;
    }

    public static Runnable create(TaskHost task) {
        return new CallbackRunnable2(task);
    }

    @Override
    public void run() {
        TaskHost.runTask(this.task);
    }
}
