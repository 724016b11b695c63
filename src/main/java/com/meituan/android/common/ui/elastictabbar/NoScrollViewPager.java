/*
 * ViewPager whose user swiping can be switched off. When noScroll is set, both touch entry points
 * return false before reaching ViewPager, so drags neither start nor continue a page change. The
 * flag starts false in both constructors and is changed only through setNoScroll.
 */
package com.meituan.android.common.ui.elastictabbar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoScrollViewPager extends ViewPager {

    /**
     * Read by the PatchProxy.isSupport guards. A reported patch replaces the method body with
     * accessDispatch.
     */
    public static ChangeQuickRedirect quickRedirect;
    
    private boolean noScroll;

    public NoScrollViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "695bc7749a87765f28a5f134f485ca71", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "695bc7749a87765f28a5f134f485ca71", new Class[]{Context.class}, Void.TYPE);
        } else {
            noScroll = false;
        }
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "d9442ae64b5e7f01c3e5f8f9cecf7a22", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "d9442ae64b5e7f01c3e5f8f9cecf7a22", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            noScroll = false;
        }
    }

    /**
     * Takes effect on the next touch event. A drag already underway stops receiving events once
     * this is true.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, quickRedirect, false, "37399652dc7fbebc5fd27624e669ea19", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, quickRedirect, false, "37399652dc7fbebc5fd27624e669ea19", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else {
            // Short-circuits: with noScroll set, the base intercept logic is never called, so
            // child views keep all their touches.
            return !this.noScroll && super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, quickRedirect, false, "a70e6d93b81670a406702a51b176d53d", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, quickRedirect, false, "a70e6d93b81670a406702a51b176d53d", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else {
            // Returning false without calling super means ViewPager tracks no drag and the event
            // is not reported as handled.
            return !this.noScroll && super.onTouchEvent(ev);
        }
    }
}
