/*
 * Reports the left and top scroll offsets of a scrolled view, and its orientation.
 */
package com.meituan.msc.mmpviews.util;

public interface ScrollStateProvider {
    int getScrollLeft();

    int getScrollTop();

    int getOrientation();
}
