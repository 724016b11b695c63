package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work of the KNB container on the main thread. */
public final class AsyncExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private AsyncExecutor() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    /** Runs the task now when called on the main thread, else posts it there. */
    public static void execute(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    public static void post(Runnable task) {
        if (task != null) {
            HANDLER.post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            HANDLER.postDelayed(task, delayMillis);
        }
    }

    /** Drops the task if it is still waiting to run. */
    public static void cancel(Runnable task) {
        if (task != null) {
            HANDLER.removeCallbacks(task);
        }
    }

    /** Runs the task on a background thread. */
    public static void runInBackground(Runnable task) {
        if (task != null) {
            BACKGROUND.execute(task);
        }
    }
}
