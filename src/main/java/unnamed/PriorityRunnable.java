package unnamed;

import android.os.Process;

/**
 * Runs the wrapped task at background thread priority.
 */
public final class PriorityRunnable implements Runnable {
    public final Runnable task;

    public PriorityRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Runnable task = this.task;
        // 10 is the background thread priority
        Process.setThreadPriority(10);
        // The priority stays on this thread after the task returns; it is never restored.
        task.run();
    }
}
