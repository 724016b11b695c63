package com.meituan.msc.mmpviews.scroll.sticky;

import unnamed.ListTraversal;

/**
 * Shared stateless filter. Items must be MultiStickyHeader, and the helper decides visibility.
 */
final class StickyHeaderFilter implements ListTraversal.HeaderFilter {
    private static final StickyHeaderFilter INSTANCE = new StickyHeaderFilter();

    private StickyHeaderFilter() {
    }

    public static ListTraversal.HeaderFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object item, int index2) {
        return MultiStickyHeaderHelper.isHeaderVisible((MultiStickyHeader) item, index2);
    }
}
