/*
 * Adapts a shared AtomicInteger into a ListTraversal sticky visitor. Each visited item is cast to
 * MultiStickyHeader and passed with its index to StickyHeaderManager.addHeaderCount, whose boolean
 * is returned unchanged.
 */
package com.meituan.msc.mmpviews.scroll.sticky;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ListTraversal;

final class CounterSelector implements ListTraversal.StickyVisitor {
    private final AtomicInteger counter;

    private CounterSelector(AtomicInteger counter) {
        this.counter = counter;
    }

    public static ListTraversal.StickyVisitor create(AtomicInteger counter) {
        return new CounterSelector(counter);
    }

    @Override
    public boolean visit(Object item, int index) {
        // A non-MultiStickyHeader item throws ClassCastException here, before the counter is
        // touched.
        return StickyHeaderManager.addHeaderCount(counter, (MultiStickyHeader) item, index);
    }
}
