package com.meituan.msc.mmpviews.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;

import unnamed.RefresherEvent;

/**
 * A shell that can show a pull-to-refresh refresher (the child in the "refresher" slot) above its scrolling
 * content. When refresh is supported and the shell has a refresher, pulling the content down past its top
 * (handed up by the content's nested scrolling) moves content and refresher down by half the drag: the page is
 * told "refresherpulling" as it moves; letting go past the refresher's height tells "refresherrefresh" and holds
 * the refresher open until {@link #finishRefresh}, letting go before it tells "refresherabort" and springs back;
 * back at rest, "refresherrestore".
 */
public abstract class MPBaseRefreshViewGroup extends MPBaseViewGroup {
    public static final int STATE_PULLING = 1;
    public static final int STATE_REFRESH = 2;
    public static final int STATE_RESTORE = 3;
    public static final int STATE_ABORT = 4;

    /** The content moves by this share of the drag. */
    private static final float PULL_RATIO = 0.5f;

    public boolean supportRefresh;
    public boolean enableNested = true;
    /** How far the content is pulled down, in px (0 at rest). */
    public int pullOffset;
    public boolean pulling;
    public boolean refreshing;
    public ValueAnimator springAnimator;

    public MPBaseRefreshViewGroup(Context context) {
        super(context);
    }

    /** The view the user drags: the one whose scroll the refresher follows. */
    public abstract View getDragView();

    /** The drag view's vertical scroll, as the refresher reads it. */
    public abstract int getRefScrollY();

    /** The view that scrolls the content. */
    public abstract View getTargetView();

    /** The refresher child (the "refresher" slot), or null when there is none. */
    public View getRefresherView() {
        return null;
    }

    /** Moves the content (and the refresher) to the scroll offset; a negative y shows the refresher. */
    public void onScrollOffsetChanged(int scrollX, int scrollY) {
        View dragView = getDragView();
        if (dragView != null) {
            dragView.setTranslationY(-scrollY);
        }
        View refresher = getRefresherView();
        if (refresher != null) {
            refresher.setTranslationY(-scrollY);
        }
        invalidate();
    }

    /** Named as the shells call it: whether this shell supports pull-to-refresh. */
    public void setSupoortRefresh(boolean supportRefresh) {
        this.supportRefresh = supportRefresh;
    }

    public boolean isSupportRefresh() {
        return supportRefresh;
    }

    /** Whether the content takes part in nested scrolling with the scrollers around the shell. */
    public void setEnableNested(boolean enableNested) {
        this.enableNested = enableNested;
        View target = getTargetView();
        if (target != null) {
            target.setNestedScrollingEnabled(enableNested || supportRefresh);
        }
    }

    public boolean isEnableNested() {
        return enableNested;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The content hands its overscroll at the top up to this shell through nested scrolling.
        if (supportRefresh) {
            child.setNestedScrollingEnabled(true);
        }
    }

    private boolean canPull() {
        return supportRefresh && getRefresherView() != null;
    }

    private int getThreshold() {
        View refresher = getRefresherView();
        return refresher == null ? 0 : refresher.getHeight();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return canPull() && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        if (springAnimator != null) {
            springAnimator.cancel();
        }
        pulling = true;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // While pulled down, scrolling up first closes the refresher.
        if (dy > 0 && pullOffset > 0) {
            int used = Math.min(dy, Math.round(pullOffset / PULL_RATIO));
            setPullOffset(pullOffset - Math.round(used * PULL_RATIO));
            consumed[1] = used;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Scrolling down past the content's top pulls the refresher in.
        if (dyUnconsumed < 0) {
            setPullOffset(pullOffset + Math.round(-dyUnconsumed * PULL_RATIO));
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        if (!pulling) {
            return;
        }
        pulling = false;
        int threshold = getThreshold();
        if (refreshing) {
            springTo(Math.min(pullOffset, threshold), 0);
        } else if (threshold > 0 && pullOffset >= threshold) {
            refreshing = true;
            dispatchRefresherEvent(STATE_REFRESH, pullOffset);
            springTo(threshold, 0);
        } else if (pullOffset > 0) {
            dispatchRefresherEvent(STATE_ABORT, pullOffset);
            springTo(0, STATE_RESTORE);
        }
    }

    /** Ends a refresh: the refresher closes and the page is told "refresherrestore". */
    public void finishRefresh() {
        refreshing = false;
        if (pullOffset > 0) {
            springTo(0, STATE_RESTORE);
        }
    }

    private void setPullOffset(int offset) {
        int newOffset = Math.max(0, offset);
        if (newOffset == pullOffset) {
            return;
        }
        pullOffset = newOffset;
        onScrollOffsetChanged(0, -newOffset);
        if (pulling && !refreshing) {
            dispatchRefresherEvent(STATE_PULLING, newOffset);
        }
    }

    /** Animates the pull to offset, then tells the page endState (0 for nothing). */
    private void springTo(final int offset, final int endState) {
        if (springAnimator != null) {
            springAnimator.cancel();
        }
        springAnimator = ValueAnimator.ofInt(pullOffset, offset);
        springAnimator.setDuration(200);
        springAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private boolean endDispatched;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                pullOffset = value;
                onScrollOffsetChanged(0, -value);
                if (!endDispatched && value == offset && endState != 0) {
                    endDispatched = true;
                    dispatchRefresherEvent(endState, value);
                }
            }
        });
        springAnimator.start();
    }

    private void dispatchRefresherEvent(int state, int offset) {
        if (!(getContext() instanceof ReactContext)) {
            return;
        }
        ReactContext context = (ReactContext) getContext();
        if (context.getUIManagerModule() == null) {
            return;
        }
        context.getUIManagerModule().getEventDispatcher().dispatchEvent(RefresherEvent.obtain(getId(), this, state, offset, true));
    }
}
