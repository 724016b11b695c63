/*
 * Drives auto-scrolling of an AutoScrollViewPager through message 0. For one page move it switches
 * the pager's scroller to the auto-scroll duration scale, then restores the swipe scale so user
 * drags keep their own speed. It then requeues itself after the interval plus that scroll's
 * duration. The pager is held weakly, so once the pager is collected the loop stops.
 */
package com.sankuai.meituan.merchant.mylib;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PagerHandler
        extends Handler {
    private final WeakReference<AutoScrollViewPager> pagerRef;

    public PagerHandler(AutoScrollViewPager viewPager) {
        pagerRef = new WeakReference<AutoScrollViewPager>(viewPager);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                AutoScrollViewPager pager = pagerRef.get();
                if (pager != null) {
                    // scroll once at auto-scroll speed, then schedule the next scroll
                    pager.scroller.setDurationScale(pager.autoScrollFactor);
                    pager.scrollOnce();
                    pager.scroller.setDurationScale(pager.swipeScrollFactor);
                    pager.sendScrollMessage(pager.interval + pager.scroller.getDuration());
                }
                break;
        }
    }
}
