package com.sankuai.xm.threadpool;

/**
 * Runs the IM SDK's tasks: on the UI thread, on the shared IO pool, on one of the named serial
 * queues (queueType), or on a named pool (poolType) under a task id that can be cancelled.
 */
public interface BaseScheduler {

    void init();

    void runOnUIThread(Runnable runnable);

    void runOnUIThread(Runnable runnable, long delay);

    void runOnIOThread(Runnable runnable);

    void runOnIOThread(Runnable runnable, long delay);

    void runOnQueueThread(int queueType, Runnable runnable);

    void runOnQueueThread(int queueType, Runnable runnable, long delay);

    void runOnPoolThread(int poolType, int taskId, Runnable runnable);

    void runOnPoolThread(int poolType, int taskId, Runnable runnable, long delay);

    void removeTaskOnPoolThread(int taskId);

    boolean isPoolThread(String threadName, int poolType);
}
