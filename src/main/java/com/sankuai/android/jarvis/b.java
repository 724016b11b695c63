package com.sankuai.android.jarvis;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Jarvis under the minified name ("b") that some callers of another build use; each method hands
 * on to the Jarvis method it stands for.
 */
public class b {

    /** Jarvis.init. */
    public static boolean a() {
        return Jarvis.init();
    }

    /** Jarvis.newThread. */
    public static Thread a(String action, Runnable runnable) {
        return Jarvis.newThread(action, runnable);
    }

    /** Jarvis.newCachedThreadPool. */
    public static ExecutorService a(String action) {
        return Jarvis.newCachedThreadPool(action);
    }

    public static ExecutorService a(String action, ThreadFactory threadFactory) {
        return Jarvis.newCachedThreadPool(action, threadFactory);
    }

    /** Jarvis.newFixedThreadPool. */
    public static ExecutorService a(String action, int nThreads) {
        return Jarvis.newFixedThreadPool(action, nThreads);
    }

    public static ExecutorService a(String action, int nThreads, ThreadFactory threadFactory) {
        return Jarvis.newFixedThreadPool(action, nThreads, threadFactory);
    }

    /** Jarvis.newSingleThreadExecutor. */
    public static ExecutorService b(String action) {
        return Jarvis.newSingleThreadExecutor(action);
    }

    public static ExecutorService b(String action, ThreadFactory threadFactory) {
        return Jarvis.newSingleThreadExecutor(action, threadFactory);
    }

    /** Jarvis.newScheduledThreadPool. */
    public static ScheduledExecutorService b(String action, int corePoolSize) {
        return Jarvis.newScheduledThreadPool(action, corePoolSize);
    }

    public static ScheduledExecutorService b(String action, int corePoolSize, ThreadFactory threadFactory) {
        return Jarvis.newScheduledThreadPool(action, corePoolSize, threadFactory);
    }

    /** Jarvis.newSingleThreadScheduledExecutor. */
    public static ScheduledExecutorService c(String action) {
        return Jarvis.newSingleThreadScheduledExecutor(action);
    }

    public static ScheduledExecutorService c(String action, ThreadFactory threadFactory) {
        return Jarvis.newSingleThreadScheduledExecutor(action, threadFactory);
    }

    /** Jarvis.newThreadPoolExecutor. */
    public static ThreadPoolExecutor a(String action, int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        return Jarvis.newThreadPoolExecutor(action, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public static ThreadPoolExecutor a(String action, int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        return Jarvis.newThreadPoolExecutor(action, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                threadFactory);
    }

    public static ThreadPoolExecutor a(String action, int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
            RejectedExecutionHandler handler) {
        return Jarvis.newThreadPoolExecutor(action, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                threadFactory, handler);
    }
}
