package com.meituan.msc.modules.reporter;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The report of MSC performance traces. {@link #prepare()} marks when tracing first started, so a report can
 * measure its events from there.
 */
public class PerfReporter {
    private static final AtomicLong preparedAt = new AtomicLong();

    /** Marks the start of tracing, once; later calls keep the first mark. */
    public static void prepare() {
        preparedAt.compareAndSet(0, System.currentTimeMillis());
    }

    /** When tracing started (wall-clock milliseconds), or 0 before {@link #prepare()}. */
    public static long getPreparedTime() {
        return preparedAt.get();
    }
}
