package com.sankuai.xm.chatkit.widget.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * A view showing which page of a ViewPager is shown. It is the pager's page change listener
 * itself; setOnPageChangeListener lets another listener still receive the events.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
