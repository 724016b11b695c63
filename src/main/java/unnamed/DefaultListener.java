package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The task runner the storage environment uses when none is given: one background thread, and the
 * main looper for main-thread and delayed work.
 */
public class DefaultListener implements TaskExecutor3 {

    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void postDelayed(Runnable task, long delay) {
        mainHandler.postDelayed(() -> BACKGROUND.execute(task), delay);
    }

    @Override
    public void runImmediately(Runnable task) {
        task.run();
    }

    @Override
    public void runOnBackgroundThread(Runnable task) {
        BACKGROUND.execute(task);
    }

    @Override
    public void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
