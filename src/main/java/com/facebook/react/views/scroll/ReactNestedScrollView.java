package com.facebook.react.views.scroll;

import android.view.View;

import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

/**
 * A scroll view that hands vertical scrolling on to bound inner scroll views (NestedScrollApi):
 * while an inner view drags up, this view scrolls first until it reaches the bound offset, then
 * the inner view scrolls; dragging down, the inner view goes back to its top first, then this view
 * follows unless pull-down is disabled. Inner views are known by their React tags.
 */
public class ReactNestedScrollView extends ReactScrollView {

    /** The offset at which this view hands scrolling on, by the inner view's React tag. */
    private final Map<String, Integer> mNestedScrollViews = new HashMap<>();
    private boolean mVerticalOnly;
    private boolean mPullDownEnabled = true;

    public ReactNestedScrollView(ReactContext context) {
        super(context);
    }

    public ReactNestedScrollView(ReactContext context, FpsListener fpsListener) {
        super(context, fpsListener);
    }

    /** How far the content can scroll vertically: its height beyond this view's inner height. */
    public int getMaxVerticalScrollRange() {
        View content = getChildAt(0);
        if (content == null) {
            return 0;
        }
        return Math.max(0, content.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    public void bindNestedScrollViews(String subTag, int maxOffset) {
        mNestedScrollViews.put(subTag, maxOffset);
    }

    public void unbindNestedScrollViews(String subTag) {
        mNestedScrollViews.remove(subTag);
    }

    /** Bound inner views then pass on only their vertical scrolling. */
    public void setVerticalOnly(boolean verticalOnly) {
        mVerticalOnly = verticalOnly;
    }

    /** Whether dragging an inner view down at its top scrolls this view back down. */
    public void setPullDown(boolean enable) {
        mPullDownEnabled = enable;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        if (mNestedScrollViews.containsKey(String.valueOf(target.getId()))) {
            return !mVerticalOnly || (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
        }
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        Integer maxOffset = mNestedScrollViews.get(String.valueOf(target.getId()));
        if (maxOffset == null) {
            super.onNestedPreScroll(target, dx, dy, consumed);
            return;
        }
        int scrollY = getScrollY();
        int step = 0;
        if (dy > 0 && scrollY < maxOffset) {
            step = Math.min(dy, maxOffset - scrollY);
        } else if (dy < 0 && mPullDownEnabled && scrollY > 0 && !target.canScrollVertically(-1)) {
            step = Math.max(dy, -scrollY);
        }
        if (step != 0) {
            scrollBy(0, step);
            consumed[1] = step;
        }
    }
}
