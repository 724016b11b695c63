/*
 * Posts Runnables to UI, background, IO, disk IO or serial executors, and reports main-thread
 * status.
 */
package unnamed;

public interface ThreadDispatcher {
    void runOnUiThread(Runnable runnable);

    void postToBackground(Runnable runnable);

    void postToIo(Runnable runnable);

    void postToDiskIo(Runnable runnable);

    void postToSerialQueue(Runnable runnable);

    boolean isMainThread();
}
