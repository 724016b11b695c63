/*
 * Makes a RelativeLayout whose height is set to its measured width. onMeasure first sizes the view
 * from the incoming specs with a minimum of zero. It then passes that width as an EXACTLY spec for
 * both axes to RelativeLayout's own measuring, which measures the children and sets the final
 * size. The constructors and onMeasure each first ask PatchProxy whether changeQuickRedirect
 * supports that method's key and, if so, dispatch the call to it.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SquareLayout extends RelativeLayout {
    /**
     * Shared by all instances and passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is loaded, before any instance is created.
        PaladinLoader.register("b874efa7d1daa8cb9e1f21cd6dd73fe0");
    }

    public SquareLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] objArr = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The check comes after the super call, so a dispatched call runs on an already
        // constructed RelativeLayout and the constructor then ends normally.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "464843cf1f4b2628fb9a0cf42f81ae3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "464843cf1f4b2628fb9a0cf42f81ae3f");
        }
    }

    public SquareLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c95dd2ba1343abdc0ea460118e493755", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c95dd2ba1343abdc0ea460118e493755");
        }
    }

    public SquareLayout(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4baf38c8c3ff2c84f4d87b40e6a053b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4baf38c8c3ff2c84f4d87b40e6a053b6");
        }
    }

    @Override // android.widget.RelativeLayout, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "408d98f08273cb5b72fd23fc8c22ddcd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "408d98f08273cb5b72fd23fc8c22ddcd");
            // Returning here means a dispatched call replaces the whole measuring pass, so
            // setMeasuredDimension and the square sizing below are skipped.
            return;
        }
        // getDefaultSize with 0 gives the spec size for EXACTLY and AT_MOST but 0 for UNSPECIFIED,
        // so an unbounded width spec yields a 0 by 0 layout.
        setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec));
        // Example: a width spec of AT_MOST 720 px with any height spec gives 720 by 720.
        // Children see a fixed square.
        int measuredWidth = getMeasuredWidth();
        getMeasuredHeight();
        // Measure both sides with the width so the layout stays square.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY));
    }
}
