package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The MSC containers' shared executors: a pool of background threads for work off the caller's thread, and the
 * main thread's handler for work that must run there (at once, or when the main thread is idle).
 */
public class AsyncExecutor2 {
    private static final String TAG = "AsyncExecutor";

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "msc-async-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private static volatile Handler mainHandler;

    /** The background threads, for callers that hand tasks to an Executor. */
    public static final java.util.concurrent.Executor executor = AsyncExecutor2::execute;

    /** The same background threads under the name some callers use. */
    public static final java.util.concurrent.Executor task = executor;

    /** A task for the background threads: an exception it throws is logged rather than ending the thread. */
    public static class Task2 implements Runnable {
        private final Runnable runnable;

        public Task2(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                Log.e(TAG, "task failed", e);
            }
        }
    }

    public static void execute(Runnable runnable) {
        BACKGROUND.execute(runnable instanceof Task2 ? runnable : new Task2(runnable));
    }

    public static void o(Runnable runnable) {
        execute(runnable);
    }

    public static void schedule(Runnable runnable) {
        execute(runnable);
    }

    public static void post(Runnable runnable) {
        execute(runnable);
    }

    /** The main thread's handler. */
    public static Handler getHandler() {
        if (mainHandler == null) {
            synchronized (AsyncExecutor2.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /** Runs runnable on the main thread once its message queue is idle. */
    public static void postIdle(final Runnable runnable) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        runnable.run();
                        return false;
                    }
                });
            }
        });
    }
}
