package com.meituan.android.common.metricx.helpers;

import android.os.Handler;
import android.os.Looper;

/**
 * The threads the metrics SDK hands its work to.
 */
public class ThreadManager {
    private static volatile ThreadManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    /** Runs the task on the main thread: at once when called there, else posted to it. */
    public void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
