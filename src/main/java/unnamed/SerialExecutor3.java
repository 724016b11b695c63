package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs submitted tasks one at a time, in submission order, on a shared background pool. Each task
 * is wrapped by DeferredRunnable, which calls runTask so the next task is scheduled when it ends.
 */
public class SerialExecutor3 implements Executor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public static SerialExecutor3 create() {
        return new SerialExecutor3();
    }

    @Override
    public synchronized void execute(Runnable task) {
        if (task == null) {
            return;
        }
        tasks.offer(DeferredRunnable.create(this, task));
        if (active == null) {
            scheduleNext();
        }
    }

    /** Runs one task, then hands the executor on to the next queued task, even if it threw. */
    public static void runTask(SerialExecutor3 owner, Runnable task) {
        try {
            task.run();
        } finally {
            owner.scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            POOL.execute(active);
        }
    }
}
