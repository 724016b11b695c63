package com.meituan.msc.mmpviews.scroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import unnamed.BackgroundHost;

/**
 * The horizontal scroll view of an MSC scroll-view. Its one child is the scroll container that holds the
 * content; the host (the shell's delegate) owns the borders the content scrolls inside. While scrolling is off,
 * touches do not scroll it (a script may still scroll it).
 */
public class MPHorizontalScrollView extends HorizontalScrollView {
    public final BackgroundHost host;
    public boolean scrollEnabled = true;

    public MPHorizontalScrollView(Context context, BackgroundHost host) {
        super(context);
        this.host = host;
        setHorizontalScrollBarEnabled(false);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    /** Scrolls to x, y again, kept within the content, as after the content's size changed. */
    public void reapplyScroll(int x, int y) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        int maxX = child == null ? 0 : Math.max(0, child.getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
        scrollTo(Math.min(Math.max(0, x), maxX), Math.max(0, y));
    }
}
