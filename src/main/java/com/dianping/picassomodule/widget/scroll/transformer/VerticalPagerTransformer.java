package com.dianping.picassomodule.widget.scroll.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the page transformers that show a ViewPager's pages one above another: the pager moves
 * pages sideways, so each page is moved back across and shifted up or down by its position
 * instead. Subclasses add their effect in onTransform after calling it here.
 */
public abstract class VerticalPagerTransformer implements ViewPager.PageTransformer {

    public float pageWidth;
    public float pageHeight;

    /** Whether the pager keeps its own sideways paging (no vertical layout is applied then). */
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void transformPage(View view, float position) {
        pageWidth = view.getWidth();
        pageHeight = view.getHeight();
        onTransform(view, position);
    }

    public void onTransform(View view, float position) {
        if (!isPagingEnabled()) {
            view.setTranslationX(-pageWidth * position);
            view.setTranslationY(pageHeight * position);
        }
        // Pages more than one page away are hidden.
        view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
    }
}
