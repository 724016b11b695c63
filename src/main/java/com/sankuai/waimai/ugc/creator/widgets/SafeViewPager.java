/*
 * ViewPager whose two touch entry points run the superclass logic inside try/catch and turn any
 * Exception into a false return. A false from onInterceptTouchEvent leaves the event with the
 * child view, and a false from onTouchEvent reports it unconsumed. The constructors do nothing
 * beyond calling super and the PatchProxy guard.
 */
package com.sankuai.waimai.ugc.creator.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 安全ViewPager，吞掉触摸事件处理中抛出的异常
 */
public class SafeViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8117693751075073651L);
    }

    public SafeViewPager(Context context) {
        super(context);
        Object[] params = {context};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 8832034)) {
            // Nothing follows the dispatch, so no return is needed after it.
            PatchProxy.accessDispatch(params, this, quickRedirect, 8832034);
        }
    }

    public SafeViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] params = {context, attributeSet};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 4868819)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 4868819);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Object[] params = {motionEvent};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 13008249)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, quickRedirect, 13008249)).booleanValue();
        }
        // Only Exception is caught; an Error still propagates out of the touch handling.
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (Exception unused) {
            // False means no interception, so the gesture keeps going to the child that received
            // it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Object[] params = {motionEvent};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 7113714)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, quickRedirect, 7113714)).booleanValue();
        }
        try {
            return super.onTouchEvent(motionEvent);
        } catch (Exception unused) {
            // False marks the event as unhandled; after a false on ACTION_DOWN, the rest of that
            // gesture is not delivered here.
            return false;
        }
    }
}
