/*
 * Shares two scheduled executors, both created when the class loads. execute and schedule submit
 * work to a pool one thread larger than the processor count. The single-thread executor is reached
 * only through its getter.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7820654743291602232L);
    }

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * For example, 8 processors give 9 core threads.
     */
    public static final int poolSize = cpuCount + 1;

    public static final ScheduledExecutorService scheduledPool = Executors.newScheduledThreadPool(poolSize);

    public static final ScheduledExecutorService singleThreadPool = Executors.newSingleThreadScheduledExecutor();

    public static void execute(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, 13529461)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, 13529461);
            return;
        }
        // A null runnable is ignored instead of reaching the executor, which would throw
        // NullPointerException.
        if (runnable != null) {
            scheduledPool.execute(runnable);
        }
    }

    public static void schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Long(delay), timeUnit}, null, changeQuickRedirect, 15078067)) {
            PatchProxy.accessDispatch(new Object[]{runnable, new Long(delay), timeUnit}, null, changeQuickRedirect, 15078067);
            return;
        }
        if (runnable != null) {
            // Runs once after the delay. The returned ScheduledFuture is dropped, so callers
            // cannot cancel the task.
            scheduledPool.schedule(runnable, delay, timeUnit);
        }
    }

    /**
     * Tasks submitted here run one at a time, in submission order.
     */
    public static ExecutorService getSingleThreadPool() {
        return singleThreadPool;
    }

}
