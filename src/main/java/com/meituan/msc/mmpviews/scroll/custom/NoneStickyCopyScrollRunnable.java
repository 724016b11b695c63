/*
 * Holds a NoneStickyCopyScrollView and a StickyData target so that running it later passes that
 * pair to NoneStickyCopyScrollView.setStickyProxy.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import unnamed.StickyData;

final class NoneStickyCopyScrollRunnable implements Runnable {
    
    private final NoneStickyCopyScrollView scrollView;
    private final StickyData target;

    private NoneStickyCopyScrollRunnable(final NoneStickyCopyScrollView scrollView, final StickyData target) {
        this.scrollView = scrollView;
        this.target = target;
    }

    /**
     * Each call returns a new instance bound to the given pair.
     */
    public static Runnable create(final NoneStickyCopyScrollView scrollView, final StickyData target) {
        return new NoneStickyCopyScrollRunnable(scrollView, target);
    }

    @Override
    public void run() {
        NoneStickyCopyScrollView.setStickyProxy(scrollView, target);
    }
}
