package com.meituan.msc.performance;

/**
 * One traced step of a page's rendering, as reports list them: its name, the batch it belongs to and how long it
 * took.
 */
public class TraceData {
    private final String name;
    private final int index;
    private final long durationNs;

    public TraceData(String name, int index, long durationNs) {
        this.name = name;
        this.index = index;
        this.durationNs = durationNs;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public long getDurationNs() {
        return durationNs;
    }
}
