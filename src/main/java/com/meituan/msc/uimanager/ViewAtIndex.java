package com.meituan.msc.uimanager;

/**
 * A view (by its tag) and the child index it takes in its parent.
 */
public class ViewAtIndex {
    public final int tag;
    public final int index;

    public ViewAtIndex(int tag, int index) {
        this.tag = tag;
        this.index = index;
    }

    @Override
    public String toString() {
        return "[" + tag + ", " + index + "]";
    }
}
