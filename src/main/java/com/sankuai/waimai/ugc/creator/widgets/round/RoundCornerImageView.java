/*
 * Image view that delegates rounding and border drawing to a RoundCornerHelper and can lock its
 * height to a width ratio. Both constructors create the helper and pass it the attributes, with
 * null for the code-only constructor. draw paints the image and then lets the helper draw on the
 * same canvas. onMeasure reads the helper's ratio: when it is positive, the height is the width
 * divided by the ratio, otherwise normal ImageView measuring applies. The setters forward border
 * colour, border width, corner radius and ratio to the helper; every method but the two
 * constructors' parent calls is first offered to PatchProxy.
 */
package com.sankuai.waimai.ugc.creator.widgets.round;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.RoundCornerHelper;

public class RoundCornerImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(16993754529571251L);
    }

    /**
     * Also holds the ratio that onMeasure reads, so setRatio and measuring share state through
     * this object.
     */
    public RoundCornerHelper roundHelper;

    public RoundCornerImageView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = RoundCornerImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10050656)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10050656);
            return;
        }
        // Created before initAttributes, which needs it.
        this.roundHelper = new RoundCornerHelper(this);
        initAttributes(context, null);
    }

    public RoundCornerImageView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = RoundCornerImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16004130)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16004130);
            return;
        }
        this.roundHelper = new RoundCornerHelper(this);
        initAttributes(context, attributeSet);
    }

    /**
     * Passes XML attributes, or null, to the helper.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = RoundCornerImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5077928)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5077928);
        } else {
            this.roundHelper.initAttrs(context, attributeSet);
        }
    }

    /**
     * super.draw paints the image first so the helper's drawing lies on top.
     */
    @Override
    public void draw(Canvas canvas) {
        ChangeQuickRedirect changeQuickRedirect = RoundCornerImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 14287598)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 14287598);
            return;
        }
        super.draw(canvas);
        this.roundHelper.draw(canvas);
    }

    /**
     * A ratio of zero or less falls back to the parent's measuring.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = RoundCornerImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11898138)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11898138);
        } else if (this.roundHelper.ratio > 0.0f) {
            // getDefaultSize(0, spec) gives the spec's size for EXACTLY and AT_MOST and 0 for
            // UNSPECIFIED, so an unconstrained width yields 0 by 0.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int width = getMeasuredWidth();
            // The cast truncates, e.g. width 300 with ratio 1.5 gives 200, and width 301 with
            // ratio 2 gives 150; the height from the incoming spec is ignored.
            int height = (int) (((float) width) / this.roundHelper.ratio);
            // Super measures to exactly these sizes whatever
            // the drawable's own size.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            // Used whenever the ratio is not positive, so the drawable and the specs decide the
            // size as usual.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Passed to the helper unchanged.
     */
    public void setBorderColor(int borderColor) {
        ChangeQuickRedirect changeQuickRedirect = RoundCornerImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(borderColor)}, this, changeQuickRedirect, 10556530)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(borderColor)}, this, changeQuickRedirect, 10556530);
        } else {
            this.roundHelper.setBorderColor(borderColor);
        }
    }

    /**
     * Passed to the helper unchanged.
     */
    public void setBorderWidth(int borderWidth) {
        ChangeQuickRedirect changeQuickRedirect = RoundCornerImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(borderWidth)}, this, changeQuickRedirect, 12202761)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(borderWidth)}, this, changeQuickRedirect, 12202761);
        } else {
            this.roundHelper.setBorderWidth(borderWidth);
        }
    }

    /**
     * Passed to the helper unchanged.
     */
    public void setCornerRadius(float cornerRadius) {
        ChangeQuickRedirect changeQuickRedirect = RoundCornerImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Float(cornerRadius)}, this, changeQuickRedirect, 16589120)) {
            PatchProxy.accessDispatch(new Object[]{new Float(cornerRadius)}, this, changeQuickRedirect, 16589120);
        } else {
            this.roundHelper.setCornerRadius(cornerRadius);
        }
    }

    /**
     * The stored value is what onMeasure later compares against zero, so values of zero or below
     * turn the fixed ratio off.
     */
    public void setRatio(float ratio) {
        ChangeQuickRedirect changeQuickRedirect = RoundCornerImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Float(ratio)}, this, changeQuickRedirect, 7141617)) {
            PatchProxy.accessDispatch(new Object[]{new Float(ratio)}, this, changeQuickRedirect, 7141617);
        } else {
            this.roundHelper.setRatio(ratio);
        }
    }

}
