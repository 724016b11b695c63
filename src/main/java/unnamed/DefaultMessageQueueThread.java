package unnamed;

import android.os.Looper;

import com.meituan.msc.jse.bridge.queue.MessageQueueThread;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * A {@link MessageQueueThread} that runs each task at once on the thread that posts it, for renderers that
 * keep no thread of their own for native modules and JS.
 */
public class DefaultMessageQueueThread implements MessageQueueThread {
    @Override
    public boolean runOnQueue(Runnable runnable) {
        runnable.run();
        return true;
    }

    @Override
    public <T> Future<T> callOnQueue(Callable<T> callable) {
        FutureTask<T> task = new FutureTask<>(callable);
        task.run();
        return task;
    }

    @Override
    public boolean isOnThread() {
        return true;
    }

    @Override
    public void assertIsOnThread() {
    }

    @Override
    public void assertIsOnThread(String message) {
    }

    @Override
    public void quitSynchronous() {
    }

    @Override
    public Looper getLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }
}
