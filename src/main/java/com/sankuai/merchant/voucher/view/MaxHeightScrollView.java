/*
 * A ScrollView whose height is capped at maxHeight pixels. The one-argument constructor sets 200;
 * the others read the maxHeight XML dimension, defaulting to 200, except in the layout editor.
 * onMeasure turns the parent's height spec into an AT_MOST spec no larger than that cap before
 * ScrollView measures, so short content keeps its own height and taller content scrolls inside the
 * cap. Each method first checks PatchProxy and runs a registered replacement instead when there is
 * one.
 */
package com.sankuai.merchant.voucher.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.voucher.R;

public class MaxHeightScrollView extends ScrollView {
    /**
     * Passed to each PatchProxy.isSupport check below; a reported replacement is run through
     * accessDispatch in place of the method's code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * In pixels. Stays 0 when no attributes are read: with a null AttributeSet, or in the layout
     * editor. The one-argument constructor uses 200.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1d0e91c1987948afc1f7294d66623f99", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1d0e91c1987948afc1f7294d66623f99", new Class[]{Context.class}, Void.TYPE);
        }
        // Runs whether or not a replacement was dispatched, because this constructor does not
        // return early; no attributes are read here.
        maxHeight = 200;
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0e5567716e2590bcf828bcf7294e6359", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0e5567716e2590bcf828bcf7294e6359", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            // After a dispatch this constructor returns before readAttributes, so maxHeight
            // remains 0.
            return;
        }
        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }
    }

    /**
     * defStyleRes goes to the superclass as its third argument; readAttributes never sees it.
     */
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleRes)}, this, changeQuickRedirect, false, "ee8510fe97473fc94b8992fbd2916985", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleRes)}, this, changeQuickRedirect, false, "ee8510fe97473fc94b8992fbd2916985", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }
    }

    /**
     * TargetApi only silences the lint API check; the four-argument ScrollView constructor exists
     * from API 21, so code on older versions must use another constructor.
     */
    @TargetApi(21)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "0dd399c487bcc235b7636f887e0d1c81", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "0dd399c487bcc235b7636f887e0d1c81", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c6b8f2d118d7a7c723045d915712b5d3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c6b8f2d118d7a7c723045d915712b5d3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        if (attrs != null) {
            // Read without a default style, so the style arguments given to the constructors do
            // not affect maxHeight. The dimension is converted to pixels, e.g. 100dp at density
            // 2.0 gives 200, and an absent attribute gives 200 pixels.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, 200);
            typedArray.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "feea2ee7b1c72dca7cffb2463c1f01a0", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "feea2ee7b1c72dca7cffb2463c1f01a0", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The parent's height limit is combined with maxHeight, and the smaller one applies.
        // With maxHeight 200 and a parent offering EXACTLY 500, the view measures at most 200.
        // With maxHeight 0 it measures at zero height.
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED parent offers no usable size, so maxHeight alone is the limit; an AT_MOST
        // 150 parent with maxHeight 200 gives 150.
        int limit = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(maxHeight, heightSize);
        // The parent's mode is replaced by AT_MOST, so even an EXACTLY request becomes only an
        // upper bound, and shorter content leaves the view shorter than the parent asked.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST));
    }
}
