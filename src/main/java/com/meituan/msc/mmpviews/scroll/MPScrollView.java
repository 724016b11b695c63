package com.meituan.msc.mmpviews.scroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import unnamed.BackgroundHost;
import unnamed.ScrollStateTracker2;

/**
 * The vertical scroll view of an MSC scroll-view. Its one child is the scroll container that holds the content;
 * the host (the shell's delegate) owns the borders the content scrolls inside. While scrolling is off, touches
 * do not scroll it (a script may still scroll it).
 */
public class MPScrollView extends ScrollView {
    public final BackgroundHost host;
    public boolean scrollEnabled = true;
    /** Whether this view scrolls a blink custom list (its content is laid out by the blink node manager). */
    public boolean blinkCustomScrollView;
    /** Follows the scroll from touch until it settles. */
    public final ScrollStateTracker2 scrollTracker = new ScrollStateTracker2(this);

    public MPScrollView(Context context, BackgroundHost host) {
        super(context);
        this.host = host;
        setVerticalScrollBarEnabled(false);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setIsBlinkCustomScrollView(boolean blinkCustomScrollView) {
        this.blinkCustomScrollView = blinkCustomScrollView;
    }

    public boolean isBlinkCustomScrollView() {
        return blinkCustomScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scrollTracker.onTouchEvent(ev);
        return scrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollTracker.setExpectedScrollY(t);
    }

    /** A frame drawn at timestamp: the tracker checks whether the scroll has settled. */
    public void setScrollTimestamp(long timestamp) {
        scrollTracker.onFrame(timestamp);
    }

    /** Scrolls to x, y again, kept within the content, as after the content's size changed. */
    public void reapplyScroll(int x, int y) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        int maxY = child == null ? 0 : Math.max(0, child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
        scrollTo(Math.max(0, x), Math.min(Math.max(0, y), maxY));
    }
}
