/*
 * Wraps a ViewPager so that swipe paging can be switched off at runtime. While paging is disabled,
 * both touch hooks return false: the pager never intercepts a gesture from its children and never
 * consumes touches itself, so swipes cannot change the page. While enabled, both hooks defer to
 * the normal ViewPager handling. Paging starts enabled, and setPagingEnabled is the only way to
 * change that.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollEnableViewPager extends ViewPager {
    public static ChangeQuickRedirect patchRedirect;
    private boolean pagingEnabled;

    /**
     * The only constructor takes a Context and an AttributeSet, the form used when the view is
     * inflated from a layout.
     */
    public ScrollEnableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        /*Robust patch start:*/if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "a2782826b981ef706efac97bd1807539", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "a2782826b981ef706efac97bd1807539", new Class[]{Context.class, AttributeSet.class}, Void.TYPE); return;}/*Robust patch end*/

        this.pagingEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        /*Robust patch start:*/if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, "f9cefe821b0360dfd505c314af4d1e70", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, "f9cefe821b0360dfd505c314af4d1e70", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();}/*Robust patch end*/

        // Returning false leaves the event unconsumed, so it passes back up to the parent views.
        if (this.pagingEnabled) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /*Robust patch start:*/if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, "b23cfc344c8928976fd45f51e7102c15", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, "b23cfc344c8928976fd45f51e7102c15", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();}/*Robust patch end*/

        // Returning false means the pager never takes over a drag, so child views keep receiving
        // the full gesture.
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    /**
     * Applies from the next touch event on; setCurrentItem is not overridden, so page changes made
     * from code still work.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
