/*
 * ScrollView that takes a gesture from its children once the finger has moved vertically past a
 * slop, measured in raw screen coordinates. It forwards every scroll offset change to an optional
 * ScrollListener. On finger lift it calls reset on grandchildren that implement Resettable. An
 * IllegalArgumentException thrown by the base touch handling is swallowed and treated as a false
 * result.
 */
package com.sankuai.merchant.food.main.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 *  上下滑动超过阈值时拦截触摸事件的 ScrollView
 */
public class InterceptMoveScrollView extends ScrollView {

    /**
     * 需要响应移动事件时的移动距离
     */
    private int touchSlop;

    /**
     * Raw Y at the press; raw coordinates stay steady while this view's own content scrolls.
     */
    private int lastTouchY;

    /**
     * 对外的滚动监听
     */
    private ScrollListener scrollListener;

    public InterceptMoveScrollView(Context context) {
        this(context, null);
    }

    public InterceptMoveScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptMoveScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Below API 16 the slop is doubled, for example from 8 px to 16 px.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // API 16 以下的版本放大滑动阈值
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            touchSlop *= 2;
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = (int) ev.getRawY() - lastTouchY;
                if (Math.abs(deltaY) > touchSlop) {
                    // Intercepts as soon as the drift exceeds the slop; with an 8 px slop a 9 px
                    // move takes the gesture from the child.
                    return true;
                }
                break;
            default:
                break;
        }
        boolean intercept = false;
        try {
            // If the base call throws, intercept stays false and the event is left with the child.
            intercept = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            //ignore
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Scans one level below each direct ViewGroup child; Resettable views nested deeper
            // are not reached. This runs before the base handling, so resets happen even if that
            // handling throws.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) getChildAt(i);
                    for (int j = 0; j < viewGroup.getChildCount(); j++) {
                        if (viewGroup.getChildAt(j) instanceof Resettable) {
                            ((Resettable) viewGroup.getChildAt(j)).reset();
                        }
                    }
                }
            }
        }
        boolean requestDisallowInterce = false;
        try {
            requestDisallowInterce = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            //ignore
        }
        return requestDisallowInterce;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional and receives the new and old offsets in that order.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public interface Resettable {
        void reset();
    }
}
