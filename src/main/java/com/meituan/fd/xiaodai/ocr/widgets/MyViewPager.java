/*
 * Stops an IllegalArgumentException thrown inside ViewPager's touch interception from crashing the
 * app, and logs it instead. Each constructor and the override first ask PatchProxy whether a
 * redirect exists for that signature. If one exists, accessDispatch runs in place of the local
 * body; otherwise the base ViewPager does the work.
 */
package com.meituan.fd.xiaodai.ocr.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 防崩溃，重载源码
 */
public class MyViewPager extends ViewPager {
    /**
     * Shared by every instance; each PatchProxy check below passes it along with the method key
     * and argument types.
     */
    public static ChangeQuickRedirect patchRedirect;

    public MyViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "fe5fa4fb1e27579b1fb9d188472adfe1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "fe5fa4fb1e27579b1fb9d188472adfe1", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "ca846236ce777f48e17deaf86f826d96", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "ca846236ce777f48e17deaf86f826d96", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, "31f4c144fb046271971bb33f242a89ac", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            // A redirected call returns the patched result directly, so the guarded base call
            // below never runs.
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, "31f4c144fb046271971bb33f242a89ac", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // Starts false so that when the base call throws, the pager reports no interception and
        // the touch events keep going to child views.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is absorbed; any other exception from the base class
            // still propagates.
            ThrowableExtension.printStackTrace(e);
            ErrorLogger.log(getClass(), e);
        }
        return result;
    }
}
