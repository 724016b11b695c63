/*
 * A RelativeLayout whose final size is a square with its side equal to the width it is offered.
 * onMeasure first takes the size the parent allows, then remeasures the children and itself
 * through the superclass, forcing that width as an exact size on both axes. Each constructor and
 * onMeasure first ask PatchProxy whether to dispatch the call elsewhere; when it does, onMeasure
 * returns without measuring.
 */
package com.sankuai.titans.widget.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SquareItemLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("");
    }

    public SquareItemLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "");
        }
    }

    public SquareItemLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "");
        }
    }

    public SquareItemLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "");
        }
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "");
            return;
        }
        // getDefaultSize with a default of 0 yields the spec size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED, so an unbounded width gives a 0x0 item.
        setMeasuredDimension(getDefaultSize(0, i), getDefaultSize(0, i2));
        int measuredWidth = getMeasuredWidth();
        // The height spec is discarded: with width EXACTLY 300 and height AT_MOST 800, the
        // children are laid out in 300x300 and super sets the measured size to 300x300.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY));
    }
}
