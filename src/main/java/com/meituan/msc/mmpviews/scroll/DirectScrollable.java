/*
 * ScrollTarget that also accepts direct top and left scroll offsets as doubles.
 */
package com.meituan.msc.mmpviews.scroll;

public interface DirectScrollable extends ScrollTarget {

    void setScrollTopDirect(double scrollTop);

    void setScrollLeftDirect(double scrollLeft);
}
