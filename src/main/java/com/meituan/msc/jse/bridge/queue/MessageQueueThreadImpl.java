package com.meituan.msc.jse.bridge.queue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * A {@link MessageQueueThread} over a Looper: the main one, or that of a new HandlerThread. A task that throws
 * goes to the exception handler.
 */
public class MessageQueueThreadImpl implements MessageQueueThread {
    private final String mName;
    private final Looper mLooper;
    private final Handler mHandler;
    private final boolean mOwnsThread;
    private volatile boolean mIsFinished;

    private MessageQueueThreadImpl(String name, Looper looper, final QueueThreadExceptionHandler exceptionHandler,
                                   boolean ownsThread) {
        mName = name;
        mLooper = looper;
        mOwnsThread = ownsThread;
        mHandler = new Handler(looper) {
            @Override
            public void dispatchMessage(Message msg) {
                try {
                    super.dispatchMessage(msg);
                } catch (Exception e) {
                    if (exceptionHandler == null) {
                        throw e;
                    }
                    exceptionHandler.handleException(e);
                }
            }
        };
    }

    public static MessageQueueThreadImpl create(MessageQueueThreadSpec spec, QueueThreadExceptionHandler exceptionHandler) {
        if (spec.getThreadType() == MessageQueueThreadSpec.ThreadType.MAIN_UI) {
            return new MessageQueueThreadImpl(spec.getName(), Looper.getMainLooper(), exceptionHandler, false);
        }
        HandlerThread thread = new HandlerThread("msc_" + spec.getName());
        thread.start();
        return new MessageQueueThreadImpl(spec.getName(), thread.getLooper(), exceptionHandler, true);
    }

    @Override
    public boolean runOnQueue(Runnable runnable) {
        if (mIsFinished) {
            return false;
        }
        return mHandler.post(runnable);
    }

    @Override
    public <T> Future<T> callOnQueue(Callable<T> callable) {
        FutureTask<T> task = new FutureTask<>(callable);
        if (isOnThread()) {
            task.run();
        } else {
            runOnQueue(task);
        }
        return task;
    }

    @Override
    public boolean isOnThread() {
        return mLooper.getThread() == Thread.currentThread();
    }

    @Override
    public void assertIsOnThread() {
        assertIsOnThread("Expected to be called from the '" + mName + "' thread!");
    }

    @Override
    public void assertIsOnThread(String message) {
        if (!isOnThread()) {
            throw new IllegalStateException(message);
        }
    }

    @Override
    public void quitSynchronous() {
        mIsFinished = true;
        if (mOwnsThread) {
            mLooper.quit();
            if (!isOnThread()) {
                try {
                    mLooper.getThread().join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public Looper getLooper() {
        return mLooper;
    }

    public String getName() {
        return mName;
    }
}
