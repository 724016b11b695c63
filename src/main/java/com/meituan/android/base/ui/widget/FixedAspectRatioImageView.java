/*
 * An ImageView that keeps a fixed width-to-height ratio: its height is worked out from the width
 * it is offered, and the height constraint is ignored. The ratio comes from the aspectRatioWidth
 * and aspectRatioHeight attributes, with integer resources as the fallback. It is read once in the
 * three-argument constructor, which the shorter constructors reach by delegation. Methods defer to
 * PatchProxy.accessDispatch when PatchProxy.isSupport reports a redirect.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class FixedAspectRatioImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the ratio terms used by onMeasure; aspectRatioWidth must be non-zero, or the
     * division there throws ArithmeticException.
     */
    public int aspectRatioWidth;
    public int aspectRatioHeight;

    static {
        a.c(-4844903641859187526L);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int ignored) {
        Object[] objArr = {new Integer(widthMeasureSpec), new Integer(ignored)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 103212)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 103212);
        } else if (View.MeasureSpec.getMode(widthMeasureSpec) == 0) {
            setMeasuredDimension(0, 0);
        } else {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Integer math multiplies first and then truncates; for example, width 300 at 16:9
            // gives 2700 / 16 = 168. A very large width times the height term can overflow int.
            setMeasuredDimension(width, (width * this.aspectRatioHeight) / this.aspectRatioWidth);
        }
    }

    public FixedAspectRatioImageView(Context context) {
        // Delegation runs the longer constructors, and with them the ratio setup unless that step
        // is redirected, before the check below.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7566509)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7566509);
        }
    }

    public FixedAspectRatioImageView(Context context, AttributeSet attrs) {
        // The default style attribute fixedAspectRatioImage lets a theme supply the ratio when the
        // layout XML does not set it.
        this(context, attrs, R.attr.fixedAspectRatioImage);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11319617)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11319617);
        }
    }

    public FixedAspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] objArr = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4606324)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4606324);
            return;
        }
        Resources resources = getResources();
        int defaultWidth = resources.getInteger(R.integer.default_aspect_ratio_width);
        int defaultHeight = resources.getInteger(R.integer.default_aspect_ratio_height);
        // The attribute array lists height first, so in the reads below index 0 is height and
        // index 1 is width.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.aspectRatioHeight, R.attr.aspectRatioWidth}, defStyle, 0);
        this.aspectRatioWidth = typedArray.getInt(1, defaultWidth);
        this.aspectRatioHeight = typedArray.getInt(0, defaultHeight);
        // Recycling hands the TypedArray back to the framework; it must not be read after this.
        typedArray.recycle();
    }
}
