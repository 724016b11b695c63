/*
 * Turns StickyHeaderHelper.layoutEndHeader into a ListTraversal visitor. The helper, index, sticky
 * data and start/end pair are bound once at creation. Each node the traversal reaches, together
 * with its offset, is then passed along with those fixed values, and the helper's boolean is
 * returned unchanged.
 */
package com.meituan.msc.mmpviews.scroll.sticky;

import unnamed.StickyData;
import unnamed.ListTraversal;

final class StickyOffsetMatcher implements ListTraversal.StickyVisitor {
    private final StickyHeaderHelper owner;
    private final int index;
    private final StickyData config;
    private final int startValue;
    private final int endValue;
    private StickyOffsetMatcher(StickyHeaderHelper owner, int index, StickyData config, int startValue, int endValue) {
        this.owner = owner;
        this.index = index;
        this.config = config;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    /**
     * Returns only the visitor interface. Each call builds a new visitor, so separate traversals
     * never share captured values.
     */
    public static ListTraversal.StickyVisitor create(StickyHeaderHelper owner, int index, StickyData config, int startValue, int endValue) {
        return new StickyOffsetMatcher(owner, index, config, startValue, endValue);
    }

    @Override
    public boolean visit(Object node, int offset) {
        // Non-MultiStickyHeader nodes fail the cast with ClassCastException.
        return StickyHeaderHelper.layoutEndHeader(owner, index, config, startValue, endValue, (MultiStickyHeader) node, offset);
    }
}
