/*
 * Adapts a Dispatcher3.Task2 to Executor2.ScheduledTask: create wraps the task, and schedule
 * passes it to Dispatcher3.Task2.execute.
 */
package unnamed;

final class TaskScheduler3 implements Executor2.ScheduledTask {
    private final Dispatcher3.Task2 task;

    private TaskScheduler3(Dispatcher3.Task2 task) {
        this.task = task;
    }

    public static Executor2.ScheduledTask create(Dispatcher3.Task2 task) {
        return new TaskScheduler3(task);
    }

    @Override
    public void schedule() {
        Dispatcher3.Task2.execute(this.task);

    }
}
