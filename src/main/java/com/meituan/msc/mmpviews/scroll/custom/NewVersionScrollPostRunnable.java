/*
 * Holds a scroll view and a StickyData target so that running it later calls
 * NewVersionScrollView.assignStickyData with exactly that pair.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import unnamed.StickyData;

final class NewVersionScrollPostRunnable implements Runnable {
    
    private final NewVersionScrollView scrollView;
    private final StickyData target;

    private NewVersionScrollPostRunnable(final NewVersionScrollView scrollView, final StickyData target) {
        this.scrollView = scrollView;
        this.target = target;
    }

    /**
     * Each call builds a new instance, so separate posts never share a target.
     */
    public static Runnable create(final NewVersionScrollView scrollView, final StickyData target) {
        return new NewVersionScrollPostRunnable(scrollView, target);
    }

    @Override
    public void run() {
        NewVersionScrollView.assignStickyData(scrollView, target);
    }
}
