/*
 * A ViewPager whose two touch entry points both check the isLocked flag before passing events on
 * to ViewPager. When it is locked, no touch events reach the pager, so it never intercepts and
 * never swipes, and events stay with its children. When it is not locked, an
 * IllegalArgumentException from ViewPager's own touch handling turns into a false return instead
 * of propagating.
 */
package com.meituan.doraemon.component.imagepicker.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ViewPager that swallows IllegalArgumentException thrown during touch handling
 * and ignores touches while locked.
 */

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a59f3f3638f053893052c91a42eb6437", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a59f3f3638f053893052c91a42eb6437");
        } else {
            // isLocked is set only when the redirect does not take the call.
            isLocked = false;
        }
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c6c33dad894daafa169462876e50c52c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c6c33dad894daafa169462876e50c52c");
        } else {
            isLocked = false;
        }
    }

    /**
     * Read by both touch methods; while true, paging by touch is off.
     */
    private boolean isLocked;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "4d3e5dbe207550471c145ab5bd790d90", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "4d3e5dbe207550471c145ab5bd790d90");
        }
        // Returning false while locked, or after the exception, leaves the gesture to the child
        // views.
        if (!this.isLocked) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "52b9e09edc1926432ee5be96cb5ada9f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "52b9e09edc1926432ee5be96cb5ada9f");
        }
        try {
            // Short-circuits while locked, so super.onTouchEvent is not called at all; an
            // exception is printed and false is returned.
            return !this.isLocked && super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
