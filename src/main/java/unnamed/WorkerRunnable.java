/*
 * Adapts a TaskRunnerImpl to Runnable so running it calls the worker's runPreNativeTask.
 */
package unnamed;

public final class WorkerRunnable implements Runnable {

    public final TaskRunnerImpl worker;

    public WorkerRunnable(TaskRunnerImpl worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        worker.runPreNativeTask();
    }
}
