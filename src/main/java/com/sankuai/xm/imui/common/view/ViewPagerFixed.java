/*
 * A RtlViewPager whose touch handlers catch any exception from the parent implementation, print it
 * and return false instead of letting it propagate. A flag set through setShouldIntercept makes
 * onInterceptTouchEvent return false without consulting the pager, so touches stay with the child
 * views. onTouchEvent ignores the flag.
 */
package com.sankuai.xm.imui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.common.view.rtlviewpager.RtlViewPager;

public class ViewPagerFixed extends RtlViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7291552110970644218L);
    }

    /**
     * When true the pager never intercepts, despite the name; false, the default, keeps normal
     * pager interception.
     */
    public boolean isIntercept;

    public ViewPagerFixed(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ViewPagerFixed.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3741037)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3741037);
        }
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = ViewPagerFixed.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7317551)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7317551);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Object[] objArr = {ev};
        ChangeQuickRedirect changeQuickRedirect = ViewPagerFixed.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 31091)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 31091)).booleanValue();
        }
        if (isIntercept) {
            // Returning false leaves the event with the child views, so no drag starts from
            // interception.
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // After a failure the exception is only printed, and the false below reports the event
            // as not intercepted.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Object[] objArr = {ev};
        ChangeQuickRedirect changeQuickRedirect = ViewPagerFixed.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11030023)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11030023)).booleanValue();
        }
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            // Returning false after a failure reports the event as not consumed, and for
            // ACTION_DOWN Android then stops sending the rest of that gesture to this view.
            e.printStackTrace();
        }
        return false;
    }

    public void setShouldIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }
}
