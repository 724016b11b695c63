package unnamed;

import android.os.Looper;

import com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration;

/**
 * Dispatches onto the threads of a queue configuration: UI work on its UI thread, background, IO and disk work on
 * its native modules thread, and serial work on its JS thread.
 */
public class QueueThreadDispatcher implements ThreadDispatcher {
    private final ReactQueueConfiguration configuration;

    public QueueThreadDispatcher(ReactQueueConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        if (configuration.getUIQueueThread().isOnThread()) {
            runnable.run();
        } else {
            configuration.getUIQueueThread().runOnQueue(runnable);
        }
    }

    @Override
    public void postToBackground(Runnable runnable) {
        configuration.getNativeModulesQueueThread().runOnQueue(runnable);
    }

    @Override
    public void postToIo(Runnable runnable) {
        configuration.getNativeModulesQueueThread().runOnQueue(runnable);
    }

    @Override
    public void postToDiskIo(Runnable runnable) {
        configuration.getNativeModulesQueueThread().runOnQueue(runnable);
    }

    @Override
    public void postToSerialQueue(Runnable runnable) {
        configuration.getJSQueueThread().runOnQueue(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
