package com.meituan.android.recce.views.base.rn.queue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;

/**
 * A named thread with a message queue, either the UI thread's or a new background thread. A task
 * that throws is handed to the exception dispatcher instead of killing the thread.
 */
public class RecceMessageQueueThread {

    private final String name;
    private final Looper looper;
    private final Handler handler;
    private final RecceInnerExceptionDispatcher exceptionDispatcher;

    private RecceMessageQueueThread(String name, Looper looper, RecceInnerExceptionDispatcher exceptionDispatcher) {
        this.name = name;
        this.looper = looper;
        this.handler = new Handler(looper);
        this.exceptionDispatcher = exceptionDispatcher;
    }

    public static RecceMessageQueueThread create(RecceQueueConfigurationSpec.QueueSpec spec, RecceInnerExceptionDispatcher exceptionDispatcher) {
        if (spec.isMainThread()) {
            return new RecceMessageQueueThread(spec.getName(), Looper.getMainLooper(), exceptionDispatcher);
        }
        HandlerThread thread = new HandlerThread(spec.getName());
        thread.start();
        return new RecceMessageQueueThread(spec.getName(), thread.getLooper(), exceptionDispatcher);
    }

    public void runOnQueue(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    if (exceptionDispatcher != null) {
                        exceptionDispatcher.handleException(RecceException.RECCE_CONTEXT_ERROR, e);
                    } else {
                        throw e;
                    }
                }
            }
        });
    }

    public void assertIsOnThread() {
        if (looper.getThread() != Thread.currentThread()) {
            throw new AssertionError("Expected to be on thread: " + name);
        }
    }

}
