package com.meituan.android.pin.bosswifi.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler for the Wi-Fi module's timeouts and delayed steps, on the looper it is given (the
 * main one in practice).
 */
public class MainThreadHandler extends Handler {

    public MainThreadHandler(Looper looper) {
        super(looper);
    }

    /** Runs task after delayMillis; posting the same task twice runs it twice. */
    public boolean postDelayedTask(Runnable task, long delayMillis) {
        return task != null && postDelayed(task, delayMillis);
    }

    /** The same as postDelayedTask. */
    public boolean runDelayed(Runnable task, long delayMillis) {
        return postDelayedTask(task, delayMillis);
    }

    /** Drops every pending run of task. */
    public void removeTask(Runnable task) {
        if (task != null) {
            removeCallbacks(task);
        }
    }
}
