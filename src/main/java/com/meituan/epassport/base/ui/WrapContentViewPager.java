package com.meituan.epassport.base.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.paladin.a;

/**
 * 用于解决 ViewPager 自适应高度问题；
 */
public class WrapContentViewPager extends ViewPager {

    static {
        a.c(-6536034135976515175L);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPageListener();

    }

    public WrapContentViewPager(Context context) {
        super(context);
        setupPageListener();
    }

    private void setupPageListener() {
        // A new page may differ in height, so layout is requested again and onMeasure resizes the
        // pager.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // 相应改变 page 的 layout
                requestLayout();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onMeasure(int width, int height) {
        // 获取当前 page 的 view，在 onMeasure 重新调整 layout；
        View view = null;
        int pageLeft = getPaddingLeft() + getCurrentItem()
                * (getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin());
        for (int i = 0; i < getChildCount() && view == null; i++) {
            View child = getChildAt(i);
            if (!((LayoutParams) child.getLayoutParams()).isDecor && child.getLeft() == pageLeft) {
                view = child;
            }
        }
        // Before the first layout no child has its place yet, so the child at the page's index is
        // taken.
        if (view == null) {
            view = getChildAt(getCurrentItem());
        }
        if (view != null) {
            // An UNSPECIFIED height lets the page report its full height. A page measuring 480px
            // makes the pager EXACTLY 480px; with no child for the current page, the given spec is kept.
            view.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(width, height);
    }
}
