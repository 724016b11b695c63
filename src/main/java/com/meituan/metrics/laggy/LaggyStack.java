package com.meituan.metrics.laggy;

/**
 * One stack of the main thread that a laggy monitor (e.g. the ANR watch) took while it was stuck.
 */
public class LaggyStack {

    /** When the stack was taken, in ms. */
    public final long timestamp;
    /** The stack, one frame a line. */
    public final String stack;

    public LaggyStack(long timestamp, String stack) {
        this.timestamp = timestamp;
        this.stack = stack;
    }
}
