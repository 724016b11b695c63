package com.meituan.mars.android.libmain.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The location SDK's background thread: one looper thread that runs posted work in order, so
 * state changes of the locators never race each other.
 */
public class BackgroundExecutor implements Executor {

    private static volatile BackgroundExecutor instance;

    private final HandlerThread thread;
    private final Handler handler;

    private BackgroundExecutor() {
        thread = new HandlerThread("mars-background");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static BackgroundExecutor getInstance() {
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    @Override
    public void execute(Runnable runnable) {
        post(runnable);
    }

    public boolean post(Runnable runnable) {
        return runnable != null && handler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return runnable != null && handler.postDelayed(runnable, delayMillis);
    }
}
