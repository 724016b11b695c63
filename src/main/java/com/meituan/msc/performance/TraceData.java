package com.meituan.msc.performance;

/**
 * One traced step of a page's rendering, as reports list them: its name, the batch it belongs to and how long it
 * took.
 */
public class TraceData {
    private final String name;
    private final int index;
    private final long startNs;
    private final long endNs;

    /** A step from startNs to endNs (System.nanoTime()). */
    public TraceData(String name, int index, long startNs, long endNs) {
        this.name = name;
        this.index = index;
        this.startNs = startNs;
        this.endNs = endNs;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public long getStartNs() {
        return startNs;
    }

    public long getEndNs() {
        return endNs;
    }

    public long getDurationNs() {
        return endNs - startNs;
    }
}
