/*
 * Adapts the error callback of MSCLinearLayoutManager so that each reported Throwable goes to
 * MSCCustomScrollView.reportError along with the scroll view captured at creation.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.mmpviews.list.MSCLinearLayoutManager;

final class ScrollViewErrorListener implements MSCLinearLayoutManager.ErrorListener {

    private final MSCCustomScrollView scrollView;

    private ScrollViewErrorListener(final MSCCustomScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Each call returns a new listener tied to the given scroll view.
     */
    public static MSCLinearLayoutManager.ErrorListener create(final MSCCustomScrollView scrollView) {
        return new ScrollViewErrorListener(scrollView);
    }

    @Override
    public void onError(final Throwable e) {
        MSCCustomScrollView.reportError(scrollView, e);
    }
}
