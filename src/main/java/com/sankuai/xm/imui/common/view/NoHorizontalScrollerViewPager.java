/*
 * A ViewPager that ignores touch input, so swipes never turn its pages and page changes have to
 * come from code.
 */
package com.sankuai.xm.imui.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 禁掉ViewPager的左右滑动
 */
public class NoHorizontalScrollerViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NoHorizontalScrollerViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d3b90b92e0294ad38710d295511690c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d3b90b92e0294ad38710d295511690c8");
        }
    }

    public NoHorizontalScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1eb0be22f7bb07642e6b3292e8d422ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1eb0be22f7bb07642e6b3292e8d422ad");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so child views inside a page still get their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Does not consume the gesture, so ViewPager's drag handling never runs and the event
        // returns to the parent.
        return false;
    }


}
