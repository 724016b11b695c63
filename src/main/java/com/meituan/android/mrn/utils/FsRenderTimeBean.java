package com.meituan.android.mrn.utils;

/**
 * First-screen render times of one MRN page, in milliseconds since the epoch; 0 while not
 * measured.
 */
public class FsRenderTimeBean {

    /** When the page started loading. */
    public long startTime;

    /** When the first screen was rendered. */
    public long fsRenderTime;

    /** When the node tree of the first meaningful paint was complete. */
    public long fmpTreeNode;

    /** When the first content was painted. */
    public long fCPTime;

    /** When the page became interactive. */
    public long interactionTime;

    /** How the measurement ended (0: rendered; other values tell why it did not). */
    public int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
