/*
 * Runs Runnables on a lazily created, process-wide executor, either right away or after a delay. A
 * delay is timed by a wrapper posted on the main-thread handler. When the wrapper fires, it drops
 * the task from the shared pendingTasks map and hands the task to the executor, so the task itself
 * does not run on the main thread. The map, guarded by synchronizing on it, holds each task still
 * waiting out its delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.wme.asg.task.TaskThreadPoolExecutor;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

/**
 * Runs tasks on a shared executor, optionally after a delay posted on the main thread.
 */
public class TaskScheduler2 {
    static {
        com.meituan.android.paladin.a.c(-6175805781964702574L);
    }

    public volatile Handler mainHandler;
    public ExecutorService executor;

    public TaskScheduler2() {
        mainHandler = new Handler(Looper.getMainLooper());
        executor = new TaskThreadPoolExecutor(true);
    }

    /**
     * Volatile so that the double-checked lock in getInstance does not hand out a partly
     * constructed instance.
     */
    public static volatile TaskScheduler2 instance;

    public static TaskScheduler2 getInstance() {
         if (instance == null) {
            synchronized (TaskScheduler2.class) {
                if (instance == null) {
                    instance = new TaskScheduler2();
                }
            }
        }
         return instance;
    }

    // delayed task -> wrapper posted on the main handler
    public static HashMap<Runnable, Runnable> pendingTasks = new HashMap<>();

    public static HashMap getPendingTasks() {
        return pendingTasks;
    }

    private static ExecutorService getExecutor() {
        return getInstance().executor;
    }

    public static Handler getMainHandler() {
        return getInstance().mainHandler;
    }

    private static void submitTask(final Runnable task) {
        getExecutor().execute(task);
    }

    public static void executeTask(final Runnable task) {
        submitTask(task);
    }

    public static void post(final Runnable task) {
        postDelayed2(task, 0L);
    }

    /**
     * A null task, a negative delay or a shut-down executor returns silently; a zero delay goes
     * straight to the executor.
     */
    public static void postDelayed2(final Runnable task, long delayMillis) {

        if (task == null) {
            return;
        }
        if (delayMillis < 0) {
            return;
        }
        if (getExecutor().isShutdown()) {
            return;
        }
        if (delayMillis > 0L) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    synchronized (getPendingTasks()) {
                        getPendingTasks().remove(task);
                    }

                    executeTask(task);
                }
            };

            synchronized (pendingTasks) {
                // Posting the same task twice keeps only the latest wrapper here, and the first
                // wrapper to fire removes the entry for both.
                pendingTasks.put(task, r);
            }

            getMainHandler().postDelayed(r, delayMillis);
        } else {
            submitTask(task);
        }
    }
}
