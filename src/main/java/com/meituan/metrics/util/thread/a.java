package com.meituan.metrics.util.thread;

/**
 * A task for the metrics worker (b): the work goes in a(), and like any SafeRunnable a throwable
 * from it is reported instead of ending the worker thread.
 */
public abstract class a extends SafeRunnable {

    public abstract void a();

    @Override
    public void execute() {
        a();
    }
}
