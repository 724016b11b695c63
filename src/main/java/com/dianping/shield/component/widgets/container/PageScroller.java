/*
 * Scroller for a CommonPageContainer's RecyclerView that runs ScrollOptimizer's pre-scroll hook on
 * Android O and later before the base scroll-start handling.
 */
package com.dianping.shield.component.widgets.container;

import android.os.Build;
import android.support.v7.widget.RecyclerView;

import unnamed.AppFlags;
import unnamed.ScrollOptimizer;

class PageScroller extends CommonPageContainer.BaseScroller {
    @Override
    public void onScrollStart() {
        // With the flag off nothing runs here, not even the base onScrollStart.
        if (!AppFlags.enabled)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ScrollOptimizer.getInstance().onPreScroll();
        }
        super.onScrollStart();
    }

    PageScroller(CommonPageContainer container, RecyclerView recyclerView) {
        container.super(recyclerView, null);
    }
}
