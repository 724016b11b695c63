/*
 * Makes a grid view report the full height of its content rather than the height its parent
 * offers, while keeping the parent's width rule. Each constructor and the measure pass first ask
 * PatchProxy whether a patch on changeQuickRedirect handles the call, and if so pass it the
 * arguments.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MeasuredGridView extends NovaGridView {
    /**
     * Shared by all instances; when no patch matches, the methods run their own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class loads.
        b.a("23459b9060d679e75b0315576834493d");
    }

    public MeasuredGridView(Context context) {
        super(context);
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The superclass constructor has already run, so a dispatch adds to it rather than
        // replacing it.
        if (PatchProxy.isSupport(params, this, redirect, false, "9edf6858a525bbd54bc45108c11c1cb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "9edf6858a525bbd54bc45108c11c1cb7");
        }
    }

    public MeasuredGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] params = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "dce5557c00d5f4ece698cb8470c38835", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "dce5557c00d5f4ece698cb8470c38835");
        }
    }

    public MeasuredGridView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] params = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "e4ff05bd369a7371a2d268ba488316a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "e4ff05bd369a7371a2d268ba488316a1");
        }
    }

    /**
     * Height mode Integer.MIN_VALUE equals the AT_MOST bits, and size Integer.MAX_VALUE >> 2 =
     * 536870911 fits the spec's 30 size bits; width spec i passes unchanged.
     */
    @Override
    public void onMeasure(int i, int i2) {
        Object[] params = {Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "7a4934af7c7581b4cc75c9cedd993a33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "7a4934af7c7581b4cc75c9cedd993a33");
            // Skips the superclass measure, so the patch must set the measured size itself.
            return;
        }
        // Measure with the largest possible height so every row is laid out
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, Integer.MIN_VALUE));
    }
}
