package com.meituan.msc.mmpviews.scroll.sticky;

import unnamed.ListTraversal;

/**
 * Stateless ListTraversal filter, shared as one instance. It casts each item to MultiStickyHeader
 * and accepts it when StickyHeaderManager.isCountedHeader returns true.
 */
final class StickyHeaderFilter implements ListTraversal.Filter {
    private static final StickyHeaderFilter INSTANCE = new StickyHeaderFilter();

    private StickyHeaderFilter() {
    }

    public static ListTraversal.Filter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object item, int index2) {
        return StickyHeaderManager.isCountedHeader((MultiStickyHeader) item, index2);
    }
}
