/*
 * A FrameLayout that keeps every touch gesture for itself by returning true from
 * onInterceptTouchEvent. Its two constructors only call FrameLayout's constructors, and the
 * PatchProxy check after each has no further body to skip.
 */
package com.sankuai.merchant.selfsettled.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CreatePoiMapLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2363464199810680755L);
    }

    public CreatePoiMapLayout(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3104269)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3104269);
        }
    }

    public CreatePoiMapLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 2901798)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 2901798);
        }
    }

    // Intercepts every touch so that child views never receive touch events.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the gesture to this layout's own onTouchEvent, and a child already
        // holding a gesture receives ACTION_CANCEL.
        return true;
    }
}
