package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The media picker's and editor's threads: work off the main thread on a shared pool, and
 * callbacks posted to the main thread.
 */
public final class ThreadUtils2 {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "media-worker-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private ThreadUtils2() {
    }

    /** Runs the task on the shared background pool. */
    public static void execute(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    /** Runs the task on the shared background pool. */
    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    /** Posts the task to the main thread, to run after what is already queued there. */
    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /** Posts the task to the main thread, to run after the delay (ms). */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    /** Runs the task on the main thread: at once when called there, else posted to it. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
