/*
 * Captures a manager, an index, a StickyData source and a start/end pair so that a ListTraversal
 * can drive StickyHeaderManager.updateHeaderDismissed. Each visit forwards the fixed values plus
 * the current item, cast to MultiStickyHeader, and its position.
 */
package com.meituan.msc.mmpviews.scroll.sticky;

import unnamed.ListTraversal;
import unnamed.StickyData;

final class HeaderDismissedVisitor implements ListTraversal.StickyVisitor {
    private final StickyHeaderManager owner;
    private final int index;
    private final StickyData source;
    private final int start;
    private final int end;

    private HeaderDismissedVisitor(StickyHeaderManager owner, int index, StickyData source, int start, int end) {
        this.owner = owner;
        this.index = index;
        this.source = source;
        this.start = start;
        this.end = end;
    }

    public static ListTraversal.StickyVisitor create(StickyHeaderManager owner, int index, StickyData source, int start, int end) {
        return new HeaderDismissedVisitor(owner, index, source, start, end);
    }

    @Override
    public boolean visit(Object item, int index2) {
        // The constructor's index and the traversal's index2 are separate arguments, so their
        // order in this call must match updateHeaderDismissed's parameters.
        return StickyHeaderManager.updateHeaderDismissed(owner, index, source, start, end, (MultiStickyHeader) item, index2);
    }
}
