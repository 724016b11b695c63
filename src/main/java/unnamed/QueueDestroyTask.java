package unnamed;

import com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration;

/**
 * Ends the queue threads of a configuration when run.
 */
final class QueueDestroyTask implements Runnable {
    private final ReactQueueConfiguration configuration;

    private QueueDestroyTask(ReactQueueConfiguration configuration) {
        this.configuration = configuration;
    }

    public static Runnable create(ReactQueueConfiguration configuration) {
        return new QueueDestroyTask(configuration);
    }

    @Override
    public void run() {
        configuration.destroy();
    }
}
