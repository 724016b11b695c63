/*
 * Gives an ExpandableListView that always measures to the full height of its items instead of the
 * height its parent offers, with no flag to turn this off. The constructors only run the patch
 * check. onMeasure replaces the height spec and passes the width spec through unchanged.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExpandableHeightListView extends ExpandableListView {
    /**
     * When PatchProxy reports a patch, the constructor or onMeasure call is dispatched to it
     * instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("c7d7a2ad7b3fa3036202f2a91e4c2660");
    }

    public ExpandableHeightListView(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8f40e4f07d464046ec361ba9fd3a7a95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8f40e4f07d464046ec361ba9fd3a7a95");
        }
    }

    public ExpandableHeightListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "62711099c2787f90aa792a35fd7258f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "62711099c2787f90aa792a35fd7258f8");
        }
    }

    public ExpandableHeightListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] args = {context, attributeSet, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8c3130eca15b48074b559625f5034c5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8c3130eca15b48074b559625f5034c5f");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cb6a40f81ef1109b23381cdc9ea328a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "cb6a40f81ef1109b23381cdc9ea328a2");
        } else {
            // The incoming heightMeasureSpec is ignored. An AT_MOST spec (Integer.MIN_VALUE) sized
            // 536870911 lets the list measure every visible group and child, so the measured
            // height is their total. Unlike the grid's expanded mode, the layout params are left
            // alone, so this replacement runs on every pass.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
        }
    }
}
