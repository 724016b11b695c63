package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs the network library's small tasks, now or after a delay, one after another on its own
 * thread; a task not yet run can be taken back.
 */
public class DelayedTaskRunner2 {
    private static volatile DelayedTaskRunner2 instance;

    private final Handler handler;

    private DelayedTaskRunner2() {
        HandlerThread thread = new HandlerThread("nv-delayed-tasks");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static DelayedTaskRunner2 getInstance() {
        if (instance == null) {
            synchronized (DelayedTaskRunner2.class) {
                if (instance == null) {
                    instance = new DelayedTaskRunner2();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        post(task);
    }

    public void post(Runnable task) {
        if (task != null) {
            handler.post(task);
        }
    }

    public void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            handler.postDelayed(task, Math.max(0, delayMillis));
        }
    }

    public void remove(Runnable task) {
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public void cancel(Runnable task) {
        remove(task);
    }
}
