/*
 * Wraps the support ViewPager so that an IllegalArgumentException thrown while handling or
 * intercepting a touch event is printed and reported as an unhandled event instead of propagating
 * out of the view. Each constructor and override first asks PatchProxy whether the shared static
 * changeQuickRedirect has a patch for that member; when it does, the patched dispatch runs and its
 * result is used.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DPViewPager extends ViewPager {
    /**
     * Shared by all instances and members here; each method copies it into a local so the
     * isSupport check and the dispatch use the same reference.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("e14601aee7d2f66253167878185a0dba");
    }

    public DPViewPager(Context context) {
        super(context);
        Object[] params = {context};
        ChangeQuickRedirect changeQuickRedirect = DPViewPager.changeQuickRedirect;
        // super has already run at this point, so a patched dispatch works on an already
        // constructed ViewPager.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "6f306c5a9bac3026c4c6fd6a7786d943", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "6f306c5a9bac3026c4c6fd6a7786d943");
        }
    }

    public DPViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] params = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = DPViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "57738dfb97f5fb056c23c902016ac1ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "57738dfb97f5fb056c23c902016ac1ba");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] params = {event};
        ChangeQuickRedirect changeQuickRedirect = DPViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "28dcaea9a293483cd6f9104772db6228", 4611686018427387904L)) {
            // The patch result is unboxed directly, so the dispatch must yield a non-null Boolean.
            return ((Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "28dcaea9a293483cd6f9104772db6228")).booleanValue();
        }
        // Only IllegalArgumentException is caught; any other exception from the stock handling
        // still propagates.
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false reports the event as not handled by this view.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Object[] params = {event};
        ChangeQuickRedirect changeQuickRedirect = DPViewPager.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "8c81e719fbfe2b5d3c35e58abb25906a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "8c81e719fbfe2b5d3c35e58abb25906a")).booleanValue();
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // False means no interception, so the event keeps flowing to the child views as if the
            // pager had not claimed the gesture.
            return false;
        }
    }
}
