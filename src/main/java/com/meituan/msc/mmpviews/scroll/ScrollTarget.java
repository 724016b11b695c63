package com.meituan.msc.mmpviews.scroll;

/**
 * A view that a page can scroll by script (a scroll-view, a list); {@link DirectScrollable} adds setting the
 * offsets directly.
 */
public interface ScrollTarget {
}
