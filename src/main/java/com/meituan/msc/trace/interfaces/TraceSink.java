package com.meituan.msc.trace.interfaces;

/**
 * Where trace events go (begin, end and instant events of a name on a thread), between a start and a stop of
 * tracing.
 */
public interface TraceSink {
    boolean isTracing();

    void startTracing(String mode);

    void stopTracing();

    void traceBegin(String name, long timestamp, long tid, String mode);

    void traceEnd(String category, long timestamp, long tid, String mode);

    void traceInstant(String name, long timestamp, long tid, String mode);
}
