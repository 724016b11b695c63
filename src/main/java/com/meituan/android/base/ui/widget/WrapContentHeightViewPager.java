/*
 * A ViewPager that sizes its height to its tallest attached page and whose swiping can be switched
 * off. onMeasure measures the pager, then each child at its natural height, then the pager again
 * at exactly the largest height found. The pagingEnabled flag is shared by both touch methods and
 * changed through setPagingEnabled. Each method first asks PatchProxy whether patchRedirect
 * supplies a replacement, and if so returns that result instead of running its own body.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WrapContentHeightViewPager extends ViewPager {
    /**
     * Static hook that every method hands to PatchProxy.isSupport; when support is reported,
     * accessDispatch runs instead of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * When false, both touch methods return false without calling ViewPager, so swipes are neither
     * intercepted nor handled.
     */
    private boolean pagingEnabled;

    public WrapContentHeightViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "2d7f07898c67b20152b9b41dab367eae", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "2d7f07898c67b20152b9b41dab367eae", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Paging is on by default whenever construction is not redirected.
            this.pagingEnabled = true;
        }
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "1623d99a6ae9ff8910c83e80cbdf1bdb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "1623d99a6ae9ff8910c83e80cbdf1bdb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.pagingEnabled = true;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "dd843a0f926cc7d5a92195fc907aff9c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "dd843a0f926cc7d5a92195fc907aff9c", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // This first pass lets ViewPager create and measure its current pages before they are read
        // below; its size result is replaced by the final call.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With attached pages of 300 and 420 pixels tall, maxHeight ends at 420 and the pager is
        // measured at exactly 420.
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Children get the pager's own width spec, so their heights reflect the pager's width.
            View child = getChildAt(i);
            // An UNSPECIFIED height spec lets each child report its natural height.
            // Only pages currently attached count, so the height can change as pages are added or
            // dropped.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > maxHeight) {
                maxHeight = h;
            }
        }
        // The tallest child sets the height regardless of the
        // parent's height spec. With no children it is 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "e7615a2b2c05ca6c46f03fa3587e7e21", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "e7615a2b2c05ca6c46f03fa3587e7e21", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Returning false reports the event as unconsumed, so no drag or fling moves the pages.
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "0f3f31ac272df7f897600d31776b60d6", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "0f3f31ac272df7f897600d31776b60d6", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Returning false never steals gestures, so they stay with the pages.
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    /**
     * Takes effect from the next touch event; it changes neither the current page nor the measured
     * height.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
