/*
 * A RelativeLayout that measures itself as a square whose side equals the width it is offered,
 * ignoring the height constraint, and measures its children inside that square.
 */
package com.sankuai.xm.integration.mediapicker.picchooser.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义正方形的布局
 */
public class SquareLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("6202778e78ced327b7dd79245408b2e5");
    }

    public SquareLayout(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SquareLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2091c460b1acec7028c4e0bf3d59de86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2091c460b1acec7028c4e0bf3d59de86");
        }
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = SquareLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c5588b53cfade1bd28693f97e3c63ff6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c5588b53cfade1bd28693f97e3c63ff6");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = SquareLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "92d18443a01a866ba1343b8d713bc9f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "92d18443a01a866ba1343b8d713bc9f1");
            return;
        }
        // getDefaultSize with a minimum of 0 takes the spec size for EXACTLY and AT_MOST and 0 for
        // UNSPECIFIED, so a width offered as AT_MOST 300 becomes 300, while an unspecified width
        // yields a 0 by 0 layout.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        // Both specs become EXACTLY the width before super.onMeasure, so RelativeLayout measures
        // the children into a 300 by 300 area and records that as the final size, replacing the
        // earlier setMeasuredDimension.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
