package unnamed;

/**
 * Sizes of Jarvis's shared thread pool; an app subclass may change them before Jarvis.init.
 */
public abstract class JarvisConfig {

    public int getCoreThreads() {
        return Math.max(2, Runtime.getRuntime().availableProcessors());
    }

    public int getMaxThreads() {
        return getCoreThreads() * 2;
    }

    public long getKeepAliveSeconds() {
        return 30;
    }

    /** Tasks that may wait for a thread before more threads are made. */
    public int getQueueCapacity() {
        return 128;
    }

    /** Thread priority of the shared pool, 1 (lowest) to 10 (highest). */
    public int getPriority() {
        return Thread.NORM_PRIORITY;
    }

    /** Delay before a task refused by the full pool is offered again. */
    public long getDelayMillis() {
        return 0;
    }

    /** How often a refused task is offered again before it runs on the caller's thread. */
    public int getRetryCount() {
        return 3;
    }
}
