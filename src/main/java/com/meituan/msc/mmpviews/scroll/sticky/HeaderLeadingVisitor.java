/*
 * Captures a manager, an index, a StickyData source and a start/end pair so that a ListTraversal
 * can drive StickyHeaderManager.updateHeaderLeading. Each visit forwards the fixed values plus the
 * current item, cast to MultiStickyHeader, and its position.
 */
package com.meituan.msc.mmpviews.scroll.sticky;

import unnamed.ListTraversal;
import unnamed.StickyData;

final class HeaderLeadingVisitor implements ListTraversal.StickyVisitor {
    private final StickyHeaderManager owner;
    private final int index;
    private final StickyData source;
    private final int start;
    private final int end;

    private HeaderLeadingVisitor(StickyHeaderManager owner, int index, StickyData source, int start, int end) {
        this.owner = owner;
        this.index = index;
        this.source = source;
        this.start = start;
        this.end = end;
    }

    public static ListTraversal.StickyVisitor create(StickyHeaderManager owner, int index, StickyData source, int start, int end) {
        return new HeaderLeadingVisitor(owner, index, source, start, end);
    }

    @Override
    public boolean visit(Object item, int index2) {
        // The captured index and the traversal's index2 both reach updateHeaderLeading; swapping
        // them would silently pass the wrong position.
        return StickyHeaderManager.updateHeaderLeading(owner, index, source, start, end, (MultiStickyHeader) item, index2);
    }
}
