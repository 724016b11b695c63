package com.sankuai.meituan.merchant.feedback;

import android.support.v4.view.ViewPager;

/**
 * The pages of FeedbackDetailActivity: the tab of the page shown is selected and its list loaded
 * (tabViews, tabTypes and the tab order all, bad, unread share one index).
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final FeedbackDetailActivity activity;

    PageChangeListener(FeedbackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == activity.selectedTab) {
            return;
        }
        activity.tabTotal.setSelected(position == 0);
        activity.tabBad.setSelected(position == 1);
        activity.tabUnread.setSelected(position == 2);
        activity.selectedTab = position;
        activity.initList(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
