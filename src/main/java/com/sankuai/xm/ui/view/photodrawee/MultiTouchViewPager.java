/*
 * A ViewPager that records whether a child has asked it not to intercept touches and, for events
 * with more than one pointer, lifts that request only for its own dispatch, then puts it back.
 */
package com.sankuai.xm.ui.view.photodrawee;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MultiTouchViewPager extends ViewPager {
    private boolean mIsDisallowIntercept;

    public MultiTouchViewPager(Context context) {
        super(context);
        mIsDisallowIntercept = false;
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsDisallowIntercept = false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The flag mirrors the latest request so dispatchTouchEvent can test it.
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            // Restores the child's request so that later single-pointer events still skip the
            // pager's interception.
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
