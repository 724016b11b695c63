package unnamed;

/**
 * Adapts an offline bundle loader into a Runnable so its load can be handed to an executor.
 */
final class TaskRunnable3 implements Runnable {

    private final OfflineBundleLoader task;

    private TaskRunnable3(OfflineBundleLoader task) {
        this.task = task;
    }

    public static Runnable create(OfflineBundleLoader task) {
        return new TaskRunnable3(task);
    }

    @Override
    public void run() {
      this.task.load();
    }
}
