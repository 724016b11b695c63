/*
 * Makes a ViewPager whose swiping can be switched off at runtime. While slidingEnabled is false,
 * both touch handlers return false without reaching the ViewPager logic, so the pager neither
 * pages by drag nor takes touches away from its children. Each constructor starts with sliding
 * enabled, and setSlidingEnabled changes the flag for the following touch events. Constructors and
 * touch handlers defer to a Robust patch when PatchProxy reports one.
 */
package com.meituan.android.common.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnSlideViewPager extends ViewPager {
    public static ChangeQuickRedirect redirect;
    /**
     * True allows swiping; read on every touch event.
     */
    private boolean slidingEnabled;

    public UnSlideViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "4adb892d8092c1fbc7596566fbd6b84b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "4adb892d8092c1fbc7596566fbd6b84b", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Skipped when a patch runs, so a patching constructor must set the flag itself, as
            // the field would otherwise stay false.
            this.slidingEnabled = true;
        }
    }

    public UnSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirect, false, "3ae2fd65fe29fa29ac916d4953c36fa7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirect, false, "3ae2fd65fe29fa29ac916d4953c36fa7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.slidingEnabled = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The short-circuit keeps super.onTouchEvent from running while disabled, so no drag state
        // builds up and the event is reported unhandled.
        return PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "33052c2dae0179736e4c9d7e5c8dc63f", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "33052c2dae0179736e4c9d7e5c8dc63f", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue() : this.slidingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled this never intercepts, leaving every touch for the child views.
        return PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "2879ded0ec9bcab5ae4e4e1296696d5d", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "2879ded0ec9bcab5ae4e4e1296696d5d", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue() : this.slidingEnabled && super.onInterceptTouchEvent(event);
    }

    /**
     * Has no patch check and triggers no redraw; a change made mid-gesture applies to that
     * gesture's remaining events.
     */
    public void setSlidingEnabled(boolean enable) {
        this.slidingEnabled = enable;
    }
}
