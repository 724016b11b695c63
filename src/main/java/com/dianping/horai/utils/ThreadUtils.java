package com.dianping.horai.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where the queue screens run work: {@link #post} on one background thread, in order (database
 * and queue changes), {@link #execute} on a pool (requests and other independent work), and
 * {@link #runOnMainThread}/{@link #runOnUiThread} on the main thread.
 */
public final class ThreadUtils {

    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static volatile Handler mainHandler;

    private ThreadUtils() {
    }

    /** Runs task on the background thread, after the tasks posted before it. */
    public static void post(Runnable task) {
        SERIAL.execute(task);
    }

    /** Runs task on a pool thread. */
    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    /** Runs task on the main thread: at once when called there, else as soon as it can. */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler().post(task);
        }
    }

    /** Same as {@link #runOnMainThread(Runnable)}. */
    public static void runOnUiThread(Runnable task) {
        runOnMainThread(task);
    }

    private static Handler mainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
