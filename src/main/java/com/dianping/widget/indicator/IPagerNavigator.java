package com.dianping.widget.indicator;

/**
 * What an indicator shows for a pager: it follows the pager's scrolling and selected page.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
