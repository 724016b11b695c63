/*
 * Static wrappers that hand each thread and pool request to the Jarvis factory, passing every tag
 * and pool setting unchanged.
 */
package unnamed;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {
    static {
        com.meituan.android.paladin.a.c(-7759026220373912538L);
    }

    public static ThreadPoolExecutor newThreadPoolExecutor(String tag, int corePoolSize, int maximumPoolSize,
            long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        return Jarvis.newThreadPoolExecutor(tag, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                threadFactory);
    }

    /**
     * Same as above, plus a rejection handler that decides what happens to a task submitted once
     * the queue is full and maximumPoolSize threads are busy.
     */
    public static ThreadPoolExecutor newThreadPoolExecutorWithHandler(String tag, int corePoolSize, int maximumPoolSize,
            long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
            RejectedExecutionHandler handler) {
        return Jarvis.newThreadPoolExecutor(tag, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                threadFactory, handler);
    }

    public static Executor newSingleThreadExecutor(String tag) {
        return Jarvis.newSingleThreadExecutor(tag);
    }

    /**
     * The argument order differs from Jarvis.newThread: here the runnable comes first and the name
     * second, and the two are swapped when the call is passed on.
     */
    public static Thread newThread(Runnable runnable, String thread) {
        return Jarvis.newThread(thread, runnable);
    }
}
