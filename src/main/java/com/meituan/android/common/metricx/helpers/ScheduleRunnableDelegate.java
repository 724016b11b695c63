package com.meituan.android.common.metricx.helpers;

/**
 * The runnable the metrics SDK hands its schedulers: it runs the task it wraps.
 */
public class ScheduleRunnableDelegate implements Runnable {
    private final Runnable delegate;

    public ScheduleRunnableDelegate(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        if (delegate != null) {
            delegate.run();
        }
    }
}
