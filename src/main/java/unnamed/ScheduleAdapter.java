/*
 * Adapts a TaskRunner.Task2 to TaskScheduler.ScheduledTask: of wraps the task, and schedule hands
 * it to the static TaskRunner.Task2.scheduleTask.
 */
package unnamed;

final class ScheduleAdapter implements TaskScheduler.ScheduledTask {
  private final TaskRunner.Task2 task;

  private ScheduleAdapter(final TaskRunner.Task2 _task) {
    task = _task;
  }

  public static TaskScheduler.ScheduledTask of(final TaskRunner.Task2 task) {
    return (new ScheduleAdapter(task));
  }

  @Override
  public void schedule() {
    TaskRunner.Task2.scheduleTask(task);
  }
}
