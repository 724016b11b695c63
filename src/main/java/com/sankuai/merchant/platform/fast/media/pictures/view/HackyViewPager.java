/*
 * A ViewPager whose paging can be switched off with setLocked. While locked, it neither intercepts
 * nor handles touches, so they go to its children, for example a zoomable image. An
 * IllegalArgumentException from the superclass's interception is swallowed and treated as not
 * intercepting.
 */
package com.sankuai.merchant.platform.fast.media.pictures.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HackyViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true the pager ignores touches; it starts as false.
     */
    public boolean locked;

    static {
        com.meituan.android.paladin.a.c(-3192055903168508006L);
    }

    public HackyViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect,  13235521)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect,  13235521);
            return;
        }
        locked = false;
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect,  4460355)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect,  4460355);
            return;
        }
        locked = false;
    }

    public void setLocked(boolean isLocked) {
        locked = isLocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect,  801736)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect,  801736);
        }
        // Short-circuits, so the superclass never sees events while the pager is locked.
        return !locked && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect,  7400883)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect,  7400883);
        }
        if (!locked) {
            // When the superclass throws IllegalArgumentException here, the pager declines to
            // intercept and the child keeps the gesture.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }
}
