/*
 * Hands runnables to one pool shared by all callers, built on first use by Jarvis under the name
 * "IPC-InvokerThread" with 3 passed as its size; a null runnable is dropped.
 */
package unnamed;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;

/**
 * Runs tasks on a shared, lazily created IPC invoker thread pool.
 */
public class IpcExecutor {

    private static volatile ExecutorService executor;

    public static void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        ExecutorService service = getExecutor();
        if (service != null) {
            service.execute(runnable);
        }
    }

    /**
     * The volatile field lets callers skip the lock once the pool exists, and the second check
     * inside the lock stops two racing threads from building two pools.
     */
    static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (IpcExecutor.class) {
                if (executor == null) {
                    executor = Jarvis.newScheduledThreadPool("IPC-InvokerThread", 3);
                }
            }
        }
        return executor;
    }
}
