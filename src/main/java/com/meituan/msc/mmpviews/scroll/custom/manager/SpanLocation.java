package com.meituan.msc.mmpviews.scroll.custom.manager;

/**
 * Where an item sits in its row of a grid or in its section: first, last, or between.
 */
public enum SpanLocation {
    START,
    MIDDLE,
    END
}
