/*
 * A RelativeLayout whose width is capped at a fraction of the display width, in place of the width
 * spec its parent offers. The fraction starts at 0.68, can be replaced by the contentWidthRatio
 * XML attribute and later by setMaxWidthRate, while enableMaxWidthRate turns the cap off so the
 * parent's spec passes through. onMeasure reads both fields on each pass, so a change applies from
 * the next measure.
 */
package com.sankuai.xm.chatkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;

public class ContentRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fraction of getDisplayMetrics().widthPixels used as the AT_MOST width in onMeasure.
     */
    private float widthRatio;

    /**
     * When false, onMeasure forwards the parent's width spec unchanged and widthRatio is ignored.
     */
    private boolean enable;

    /**
     * this(...) runs first, so the three-argument constructor has already set both fields before
     * this PatchProxy check; attrs is null here, so widthRatio stays at 0.68.
     */
    public ContentRelativeLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a11fd2e4a17aa4b15c189f4460e11b74", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a11fd2e4a17aa4b15c189f4460e11b74", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Delegates with defStyle 0, so only attrs and the theme can supply contentWidthRatio.
     */
    public ContentRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7f64a77783537c3e8b32f33b1c50a774", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7f64a77783537c3e8b32f33b1c50a774", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * super must run first, so the PatchProxy check comes after it; a redirected call returns
     * before the defaults are set, leaving both fields at their Java defaults.
     */
    public ContentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "7f3be63118f2ab4f5cd8740635715d8e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "7f3be63118f2ab4f5cd8740635715d8e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        widthRatio = 0.68f;// default max width as a fraction of the screen width
        enable = true;
        // getFloat returns widthRatio when the attribute is absent, so 0.68 holds unless XML sets
        // a value; recycle hands the TypedArray back once it is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XMUIMsgContentRelativeLayout);
        widthRatio = a.getFloat(R.styleable.XMUIMsgContentRelativeLayout_contentWidthRatio, widthRatio);
        a.recycle();
    }

    /**
     * The new ratio applies from the next onMeasure; e.g. 0.5 on a 1080-pixel-wide display caps
     * the width at 540 pixels.
     */
    public void setMaxWidthRate(float rate) {
        widthRatio = rate;
    }

    public void enableMaxWidthRate(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "e29d6a00f47239f6edcbe67ecda45e41", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "e29d6a00f47239f6edcbe67ecda45e41", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Example: a 1080-pixel display with ratio 0.68 gives (int) 734.4 = 734 as an AT_MOST
            // spec, so the layout may measure narrower but not wider; the height spec passes
            // through unchanged.
            int widthModeSpec = enable ? MeasureSpec.makeMeasureSpec((int) (getResources().getDisplayMetrics().widthPixels * widthRatio), MeasureSpec.AT_MOST) : widthMeasureSpec;
            super.onMeasure(widthModeSpec, heightMeasureSpec);
        }
    }
}
