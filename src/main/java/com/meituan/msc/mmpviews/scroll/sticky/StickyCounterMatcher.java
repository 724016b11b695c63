/*
 * Wraps a caller's AtomicInteger in a ListTraversal visitor that sends each node and offset to
 * StickyHeaderHelper.accumulateHeight. The same counter object is handed to every call, so
 * whatever the helper does to it stays visible to the caller after the traversal.
 */
package com.meituan.msc.mmpviews.scroll.sticky;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ListTraversal;

final class StickyCounterMatcher implements ListTraversal.StickyVisitor {
    private final AtomicInteger counter;
    private StickyCounterMatcher(AtomicInteger counter) {
        this.counter = counter;
    }

    public static ListTraversal.StickyVisitor create(AtomicInteger counter) {
        return new StickyCounterMatcher(counter);
    }

    @Override
    public boolean visit(Object node, int offset) {
        // Throws ClassCastException for any node that is not a MultiStickyHeader.
        return StickyHeaderHelper.accumulateHeight(counter, (MultiStickyHeader) node, offset);
    }
}
