package com.meituan.msc.jse.bridge.queue;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * A thread that runs the tasks posted to it in order.
 */
public interface MessageQueueThread {
    boolean runOnQueue(Runnable runnable);

    <T> Future<T> callOnQueue(Callable<T> callable);

    boolean isOnThread();

    void assertIsOnThread();

    void assertIsOnThread(String message);

    void quitSynchronous();

    Looper getLooper();
}
