package unnamed;

/**
 * Holds the task and hands it to RecceEventDispatcher only when run.
 */
final class TaskRunnable implements Runnable {

    private final ResultCallback21 task;

    private TaskRunnable(ResultCallback21 task) {
        this.task = task;
    }

    /**
     * 实例化一个 TaskRunnable .
     *
     * @param task the task handed to RecceEventDispatcher when run.
     * @return The new TaskRunnable.
     */
    public static Runnable create(ResultCallback21 task) {
        return new TaskRunnable(task);
    }

    @Override
    public void run() {
        RecceEventDispatcher.dispatch(task);
    }

}
