/*
 * Wraps a TaskHolder.PushResultHandler as a Runnable, so running it calls the handler's
 * handleResult.
 */
package unnamed;

public class CallbackRunnable3 implements Runnable {
    public final TaskHolder.PushResultHandler task;

    @Override
    public void run() {
        task.handleResult();
    }

    public CallbackRunnable3(TaskHolder.PushResultHandler r) {

        this.task = r;
    }
}
