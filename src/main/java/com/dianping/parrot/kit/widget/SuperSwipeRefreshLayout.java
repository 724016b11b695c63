package com.dianping.parrot.kit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container: when its content (the target) is scrolled to its top, dragging down
 * pulls out the header view. Released past the header's height it stays open and the listener's
 * onRefresh runs until {@link #setRefreshing(boolean)} false closes it; released earlier it slides
 * back. While pulling, the listener hears the distance and whether a release would refresh.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int DEFAULT_HEADER_HEIGHT_DP = 50;
    private static final long ANIMATE_DURATION = 200;

    private final FrameLayout headerContainer;
    private View target;
    private OnPullRefreshListener listener;
    private final int touchSlop;
    private final int defaultHeaderHeight;
    private boolean targetScrollWithLayout = true;
    private boolean refreshing;
    private boolean beingDragged;
    private boolean pullEnable;
    private float initialDownY;
    private int offset;
    private ValueAnimator animator;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeaderHeight = (int) (DEFAULT_HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        headerContainer = new FrameLayout(context);
        addView(headerContainer);
    }

    public void setHeaderView(View header) {
        if (header == null) {
            return;
        }
        headerContainer.removeAllViews();
        headerContainer.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    /** Whether the content moves down with the header (true) or stays while the header covers it. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Opens the header and refreshes, or closes it when a refresh is done. */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        animateOffsetTo(refreshing ? headerHeight() : 0);
    }

    /** The content view below the header. */
    public View getTarget() {
        ensureTarget();
        return target;
    }

    private void ensureTarget() {
        if (target != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerContainer) {
                target = child;
                return;
            }
        }
    }

    private int headerHeight() {
        int h = headerContainer.getMeasuredHeight();
        return h > 0 ? h : defaultHeaderHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        ensureTarget();
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        headerContainer.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int hh = headerContainer.getMeasuredHeight();
        headerContainer.layout(left, top + offset - hh, left + headerContainer.getMeasuredWidth(), top + offset);
        if (target != null) {
            int targetTop = top + (targetScrollWithLayout ? offset : 0);
            target.layout(left, targetTop, left + target.getMeasuredWidth(), targetTop + target.getMeasuredHeight());
        }
    }

    private boolean canChildScrollUp() {
        ensureTarget();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - initialDownY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int distance = (int) Math.max(0, (ev.getY() - initialDownY) * DRAG_RATE);
                setOffset(distance);
                if (listener != null) {
                    listener.onPullDistance(distance);
                }
                boolean enable = distance >= headerHeight();
                if (enable != pullEnable) {
                    pullEnable = enable;
                    if (listener != null) {
                        listener.onPullEnable(enable);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                if (pullEnable && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    animateOffsetTo(headerHeight());
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    animateOffsetTo(0);
                }
                pullEnable = false;
                return true;
            default:
                return true;
        }
    }

    private void setOffset(int value) {
        offset = value;
        requestLayout();
    }

    private void animateOffsetTo(int to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(ANIMATE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
