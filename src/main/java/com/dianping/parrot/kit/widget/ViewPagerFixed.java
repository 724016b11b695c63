/*
 * A ViewPager whose touch handling catches the IllegalArgumentException that the base class can
 * throw. The exception is printed and false is returned, and any other exception still propagates.
 * The constructors and both touch methods first ask PatchProxy.isSupport; on a match, the value
 * returned by PatchProxy.accessDispatch is used instead.
 */
package com.dianping.parrot.kit.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewPagerFixed extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3083779864266905604L);
    }

    public ViewPagerFixed(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13059542)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13059542);
        }
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 11606698)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 11606698);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, 3071814)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, 3071814);
        }
        // Returning false after the exception means the pager does not intercept this event, so it
        // goes on to the child views.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, 6179555)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, 6179555);
        }
        // Returning false after the exception reports this event as not handled by the pager, so
        // it can be passed back up to the parent.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

}
