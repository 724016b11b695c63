/*
 * Producer side of a task: results and exceptions go into one TaskImpl, which getTask returns as a
 * Task3. The scheduler constructor posts a runnable that cancels that task when the scheduler runs
 * it.
 */
package unnamed;

public class TaskCompletion<TResult> {
    private final TaskImpl<TResult> source;

    public TaskCompletion() {
        this.source = new TaskImpl<>();
    }

    public TaskCompletion(TaskScheduler scheduler) {
        this.source = new TaskImpl<>();
        scheduler.post(new Runnable() {
            @Override
            public void run() {
                TaskCompletion.this.source.cancel();
            }
        });
    }

    public Task3<TResult> getTask() {
        return this.source;
    }

    public void setException(Exception error) {
        this.source.setException(error);
    }

    public void setResult(TResult result) {
        this.source.setResult(result);
    }
}
