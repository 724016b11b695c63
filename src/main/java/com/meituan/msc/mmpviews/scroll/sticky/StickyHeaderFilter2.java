/*
 * Supplies one shared, stateless ListTraversal filter. Its test casts each node to
 * MultiStickyHeader and defers, with the node's index, to StickyHeaderHelper.isActiveHeader.
 */
package com.meituan.msc.mmpviews.scroll.sticky;

import unnamed.ListTraversal;

final class StickyHeaderFilter2 implements ListTraversal.Filter {
    private static final StickyHeaderFilter2 INSTANCE = new StickyHeaderFilter2();

    private StickyHeaderFilter2() {
    }

    public static ListTraversal.Filter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object node, int index) {
        // The boolean from isActiveHeader is returned as-is. A node of another type throws
        // ClassCastException.
        return StickyHeaderHelper.isActiveHeader((MultiStickyHeader) node, index);
    }
}
