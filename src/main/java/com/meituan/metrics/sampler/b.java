package com.meituan.metrics.sampler;

/**
 * The sampler manager of the metrics SDK: one per process. Field {@code j} is the real-time
 * read-out listener; the debug panel puts its own in through reflection.
 */
public final class b {

    private static final b INSTANCE = new b();

    /** The real-time read-out listener; null while no read-out is shown. */
    volatile d j;

    private b() {
    }

    public static b a() {
        return INSTANCE;
    }
}
