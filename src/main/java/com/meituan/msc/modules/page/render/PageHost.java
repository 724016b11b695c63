package com.meituan.msc.modules.page.render;

import unnamed.BaseReporter;

/**
 * The reporter of one page of a mini program: the page's metrics and events, with the page's tags added to the
 * program's, and how long the page took to first paint.
 */
public class PageHost extends BaseReporter {
    private volatile long firstPaintDuration = -1;

    /** Milliseconds from the renderer's creation to the page's first paint, or -1 before it. */
    public long getFirstPaintDuration() {
        return firstPaintDuration;
    }

    public void setFirstPaintDuration(long duration) {
        firstPaintDuration = duration;
    }
}
