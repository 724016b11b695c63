/*
 * Packages a scroll view, a child view, an index and a smooth flag so that a later run hands them
 * unchanged to NewVersionScrollView.dispatchViewEvent.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import android.view.View;

final class NewVersionScrollLayoutRunnable implements Runnable {
    
    private final NewVersionScrollView scrollView;
    private final View view;
    private final int index;
    private final boolean smooth;

    /**
     * All four values are final and fixed at creation, so run uses the state captured by create,
     * not the state when it runs.
     */
    private NewVersionScrollLayoutRunnable(final NewVersionScrollView scrollView, final View view, final int index, final boolean smooth) {
        this.scrollView = scrollView;
        this.view = view;
        this.index = index;
        this.smooth = smooth;
    }

    public static Runnable create(final NewVersionScrollView scrollView, final View view, final int index, final boolean smooth) {
        return new NewVersionScrollLayoutRunnable(scrollView, view, index, smooth);
    }

    @Override
    public void run() {
        NewVersionScrollView.dispatchViewEvent(scrollView, view, index, smooth);
    }
}
