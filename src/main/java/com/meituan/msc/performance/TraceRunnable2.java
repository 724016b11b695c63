/*
 * Adapts an OnlineTrace into a Runnable whose run() hands it to OnlineTrace.runPostedTask.
 */
package com.meituan.msc.performance;

final class TraceRunnable2 implements Runnable {

    private final OnlineTrace trace;

    private TraceRunnable2(OnlineTrace trace) {
        this.trace = trace;
    }

    public static Runnable create(OnlineTrace trace) {
        return new TraceRunnable2(trace);
    }

    @Override
    public void run() {
        OnlineTrace.runPostedTask(this.trace);
    }
}
