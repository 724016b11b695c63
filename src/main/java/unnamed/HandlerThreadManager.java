package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.metrics.Metrics;

import java.util.concurrent.Callable;

/**
 * The background thread the page monitors (response times, timeouts, reports) run their handlers
 * on. The thread starts with the first getLooper().
 */
public class HandlerThreadManager {

    private static final HandlerThreadManager INSTANCE = new HandlerThreadManager();

    private HandlerThread handlerThread;
    private Handler workerHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HandlerThreadManager() {
    }

    public static HandlerThreadManager getInstance() {
        return INSTANCE;
    }

    public synchronized Looper getLooper() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("metrics-monitor");
            handlerThread.start();
        }
        return handlerThread.getLooper();
    }

    /** Runs the task on the main thread: at once when called there, else posted to it. */
    public void runOnMainThread(final Callable<Void> task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call(task);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    call(task);
                }
            });
        }
    }

    /** Posts the task to the background thread. */
    public void runOnWorkerThread(Runnable task) {
        if (task == null) {
            return;
        }
        synchronized (this) {
            if (workerHandler == null) {
                workerHandler = new Handler(getLooper());
            }
        }
        workerHandler.post(task);
    }

    private static void call(Callable<Void> task) {
        try {
            task.call();
        } catch (Exception e) {
            Metrics.reportException(e, 1, "runOnMainThread", false);
        }
    }
}
