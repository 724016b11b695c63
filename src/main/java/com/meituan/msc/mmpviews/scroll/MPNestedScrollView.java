package com.meituan.msc.mmpviews.scroll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.meituan.msc.mmpviews.scroll.nested.NestedScrollView;

import unnamed.BackgroundHost;

/**
 * The vertical scroll view of an MSC scroll-view that takes part in nested scrolling (with refresh, or
 * type "nested"): it scrolls together with its nested parents and children. A fling listener, when set, is
 * offered each fling first (a list above takes over the fling that way).
 */
public class MPNestedScrollView extends NestedScrollView {
    public BackgroundHost host;
    public boolean scrollEnabled = true;
    public RecyclerView.OnFlingListener flingListener;
    /**
     * Whether this view may take the touch from the list inside it. A nested list clears it as it gets each
     * touch event; a new gesture sets it again.
     */
    public boolean shouldInterceptTouch = true;

    public MPNestedScrollView(Context context, BackgroundHost host) {
        super(context);
        this.host = host;
        setVerticalScrollBarEnabled(false);
    }

    public void setDelegate(BackgroundHost host) {
        this.host = host;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
        setNestedScrollingEnabled(scrollEnabled);
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setOnFlingListener(RecyclerView.OnFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            shouldInterceptTouch = true;
        }
        return scrollEnabled && shouldInterceptTouch && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        RecyclerView.OnFlingListener listener = flingListener;
        if (listener != null && listener.onFling(0, velocityY)) {
            return;
        }
        super.fling(velocityY);
    }

    /** Flings the content at velocityY, as a fling that the user began would. */
    public void startFling(int velocityY) {
        super.fling(velocityY);
    }
}
