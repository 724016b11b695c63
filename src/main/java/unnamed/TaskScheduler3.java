package unnamed;

/**
 * Wraps a task so that each schedule() call executes that same task again.
 */
final class TaskScheduler3 implements SafeRunnable2.Schedulable {
    private final Dispatcher3.Task2 task;

    private TaskScheduler3(Dispatcher3.Task2 task) {
        this.task = task;
    }

    public static SafeRunnable2.Schedulable create(Dispatcher3.Task2 task) {
        return new TaskScheduler3(task);
    }

    @Override
    public void schedule() {
        Dispatcher3.Task2.execute(this.task);

    }
}
