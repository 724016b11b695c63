/*
 * Keeps a row of dot images in step with a ViewPager. When a page is selected, its dot gets the
 * orange drawable and every other dot gets the white one. Scroll callbacks are ignored.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.sankuai.meituan.merchant.R;

public class PageDotIndicatorListener implements ViewPager.OnPageChangeListener {
    private ImageView[] dots;

    static {
        com.meituan.android.paladin.b.a("d5b0dbd601aa8c9917a3837d3e3b94cd");
    }

    public PageDotIndicatorListener(ImageView[] dots) {
        this.dots = dots;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (dots == null) {
            return;
        }
        // The position wraps with modulo, so with 4 dots page 5 lights dot 1. A null array leaves
        // the dots untouched.
        int targetIndex = position % dots.length;
        for (int i = 0; i < dots.length; i++) {
            dots[targetIndex].setImageResource(com.meituan.android.paladin.b.a(R.drawable.pager_dot_orange));
            if (targetIndex != i) {
                dots[i].setImageResource(com.meituan.android.paladin.b.a(R.drawable.pager_dot_white));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
