/*
 * A ViewPager whose height follows its content: onMeasure measures each attached page at the
 * pager's width with no height limit, keeps the largest height, and hands it to ViewPager's own
 * measuring as an exact height. Both constructors and onMeasure first ask PatchProxy whether
 * changeQuickRedirect takes the call, and if so dispatch to it.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WrapHeightViewPager extends ViewPager {
    /**
     * Shared by all instances; each method passes it to PatchProxy to decide whether to dispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("3e77a5f204dd8ad1888c5f1418c174b6");
    }

    public WrapHeightViewPager(Context context) {
        super(context);
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "84337fe34504a745eb9a3176730a45da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "84337fe34504a745eb9a3176730a45da");
        }
    }

    public WrapHeightViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] params = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "b09934bb6d399604ba8623b70218b887", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "b09934bb6d399604ba8623b70218b887");
        }
    }

    // Measures every child with an unspecified height and sizes the pager to the tallest one
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] params = {Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "01b1fff3d187ea71d4e85bdae9ab81d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "01b1fff3d187ea71d4e85bdae9ab81d6");
            // Returning here skips all of the measuring below once the call has been dispatched.
            return;
        }
        // With no attached children this stays 0, so the pager is measured at exactly zero height.
        int maxHeight = 0;
        // Only pages currently added as children count toward the height.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // The pager's width spec is passed through so children lay out at its width; with an
            // UNSPECIFIED height nothing caps their natural height.
            childAt.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int measuredHeight = childAt.getMeasuredHeight();
            if (measuredHeight > maxHeight) {
                maxHeight = measuredHeight;
            }
        }
        // The incoming heightMeasureSpec is ignored: pages measuring 120 and 300 px give EXACTLY
        // 300, whatever height the parent offered.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY));
    }
}
