package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared background executor of the MSI and Pike clients, and a hand-off to the main thread.
 * Its callers name the one executor executor, instance or INSTANCE.
 */
public final class ExecutorHolder2 {
    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "msi-executor-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });
    public static final ScheduledExecutorService instance = executor;
    public static final ScheduledExecutorService INSTANCE = executor;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ExecutorHolder2() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return executor.schedule(task, delay, unit);
    }

    /** Runs the task on the main thread. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
