package com.meituan.msc.mmpviews.scroll.sticky;

import android.view.ViewTreeObserver;

/**
 * Global-layout listener bound to one StickyHeaderManager. Each layout pass calls
 * StickyHeaderManager.applyStickyHeaders with that manager, so sticky positions are recomputed
 * after every layout.
 */
final class StickyGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final StickyHeaderManager owner;

    private StickyGlobalLayoutListener(StickyHeaderManager owner) {
        this.owner = owner;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(StickyHeaderManager owner) {
        return new StickyGlobalLayoutListener(owner);
    }

    @Override
    public void onGlobalLayout() {
        StickyHeaderManager.applyStickyHeaders(owner);
    }
}
