package com.dianping.shield.entity;

import android.graphics.Rect;

/**
 * Where a cell's view is when it is bound or scrolled: its position in the list's layout, the
 * span column it is in, and its bounds on screen. {@link #offsetPos} is -1 when there is no view.
 */
public class ViewExtraInfo {
    public int offsetPos = -1;
    public int span;
    public Rect rect;

    public ViewExtraInfo() {
    }

    public ViewExtraInfo(int offsetPos, int span, Rect rect) {
        this.offsetPos = offsetPos;
        this.span = span;
        this.rect = rect;
    }
}
