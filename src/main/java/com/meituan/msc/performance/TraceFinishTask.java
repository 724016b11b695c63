/*
 * Runnable that, when run, stamps its trace entry's finish time through
 * UITraceListener.setEndTimestamp; wrap() is the only way to create one.
 */
package com.meituan.msc.performance;

final class TraceFinishTask implements Runnable {
    private final OnlineTrace.TraceEntry trace;

    private TraceFinishTask(OnlineTrace.TraceEntry trace) {
        this.trace = trace;
    }

    public static Runnable wrap(OnlineTrace.TraceEntry trace) {
        return new TraceFinishTask(trace);
    }

    @Override
    public void run() {
        UITraceListener.setEndTimestamp(trace);
    }
}
