/*
 * Contract for a view that follows a ViewPager: it is bound to a pager, receives its page-change
 * callbacks itself, can pass them on to another listener, and is told to refresh when the pages
 * change.
 */
package com.sankuai.xm.ui.view;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 分页显示效果接口.
 *
 */
public interface PageIndicator extends OnPageChangeListener {
    public void setViewPager(ViewPager view);

    /**
     * Same as the single-argument binding, but also selects the given page when the pager is
     * attached.
     */
    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(OnPageChangeListener listener);

    public void notifyDataSetChanged();
}
