package com.sankuai.xm.imui.common.view.viewpagerindicator;

import android.support.annotation.Px;
import android.support.v4.view.ViewPager;

/**
 * Indicator that is itself the pager's page change listener; setOnPageChangeListener lets other
 * listeners still receive the forwarded events.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * 绑定ViewPager
     */
    void setViewPager(ViewPager view);

    /**
     * Binds the pager like setViewPager(ViewPager) and also takes a starting page index.
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * Set the current page of both the ViewPager and indicator.
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the data set has changed.
     */
    void notifyDataSetChanged();

    @Override
    void onPageSelected(int i);

    @Override
    void onPageScrolled(int i, float v, @Px int i1);

    @Override
    void onPageScrollStateChanged(int i);
}
