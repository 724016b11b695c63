package com.meituan.msc.mmpviews.scroll.sticky;

import android.view.ViewTreeObserver;

/**
 * Global-layout listener bound to one StickyHeaderHelper. Each layout pass calls
 * StickyHeaderHelper.onGlobalLayout with that helper, so the helper can react every time the view
 * tree is laid out.
 */
final class SectionGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final StickyHeaderHelper owner;

    private SectionGlobalLayoutListener(StickyHeaderHelper owner) {
        this.owner = owner;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(StickyHeaderHelper owner) {
        return new SectionGlobalLayoutListener(owner);
    }

    @Override
    public void onGlobalLayout() {
        StickyHeaderHelper.onGlobalLayout(owner);
    }
}
