/*
 * Runs background work on one eagerly created, process-wide pool of minimum-priority threads,
 * either at once or after a delay in milliseconds. Each submission logs the task's class name
 * first, and shutting down the single instance stops it for every caller because it is never
 * recreated.
 */
package com.sankuai.xm.protobase.utils;

import com.sankuai.xm.protobase.ProtoLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class AsyncExecutor {
    private static AsyncExecutor sAsyncExecutor = new AsyncExecutor();
    private ScheduledExecutorService mScheduledExecutorService;

    private AsyncExecutor() {
        int processCount = Runtime.getRuntime().availableProcessors();
        // Sizes the pool at one and a half threads per core, rounded down and capped at four: 1
        // core gives 1 thread, 2 cores give 3, and 8 cores give 12, which is cut to 4.
        int threadCount = (processCount * 3) / 2;
        if (threadCount > 4) {
            threadCount = 4;
        }
        mScheduledExecutorService = Executors.newScheduledThreadPool(threadCount, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            }
        });
    }

    public static AsyncExecutor getInstance() {
        return sAsyncExecutor;
    }

    public void post(Runnable task) {
        ProtoLog.log("Simon, AsyncExecutor post: " + (task == null ? "" : task.getClass().getSimpleName()));
        // A null task is logged with an empty name, but execute then throws a
        // NullPointerException.
        mScheduledExecutorService.execute(task);
    }

    public void postDelay(Runnable task, long delay) {
        ProtoLog.log("Simon, AsyncExecutor postDelay: " + (task == null ? "" : task.getClass().getSimpleName()));
        mScheduledExecutorService.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    public void shutDown() {
        mScheduledExecutorService.shutdown();
    }

    public void shutDownNow() {
        mScheduledExecutorService.shutdownNow();
    }

    public boolean isShutdown() {
        return mScheduledExecutorService.isShutdown();
    }

    public boolean isTerminated() {
        return mScheduledExecutorService.isTerminated();
    }
}
