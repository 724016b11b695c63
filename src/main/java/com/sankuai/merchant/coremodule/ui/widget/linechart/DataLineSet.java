/*
 * Per-series settings for DataLineChart: line width and color, fill drawable, whether to draw line
 * and fill, content padding, horizontal line padding, an optional fixed value range and the
 * starting highlight index. The constructor fills defaults from resources through init, and every
 * later access is a plain get or set read by the chart and its layers.
 */
package com.sankuai.merchant.coremodule.ui.widget.linechart;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;

@Keep
public class DataLineSet {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mLineWidth;
    private int mLineColor;
    private int mFillDrawable;
    private boolean mDrawFilled;
    private boolean mDrawLine;
    private int mPaddingRight;
    private int mPaddingBottom;
    private float mLinePaddingLeftAndRight;
    /**
     * 0 means no fixed range: DataLineChart then derives the maximum from the data, and it reads
     * mMinValue only when this is non-zero.
     */
    private float mMaxValue;
    private float mMinValue;
    /**
     * 0 means unset: DataLineChart then highlights the last label, so a value of 0 also selects
     * the last label.
     */
    private int mHighLightIndex;

    public DataLineSet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8185d50dc105ce56e95c587615d55baa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8185d50dc105ce56e95c587615d55baa", new Class[0], Void.TYPE);
        } else {
            init();
        }

    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "350064f6c250c3d31106f02da8c0511f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "350064f6c250c3d31106f02da8c0511f", new Class[0], Void.TYPE);
        } else {
            // Line color and fill default to resource ids, not resolved values; paddings and the
            // line width are converted from dimension resources to pixels.
            setFillDrawable(R.drawable.food_chart_fade_orange_detail_light);
            setLineColor(R.color.biz_business_detail_mt_blue);
            // Bottom and right padding shrink the chart's content bounds in
            // DataLineChart.updateBounds.
            setPaddingBottom(ColorParser.getDimensionPixelSize(R.dimen.dp_20));
            setPaddingRight(ColorParser.getDimensionPixelSize(R.dimen.dp_15));
            setLineWidth(ColorParser.getDimensionPixelSize(R.dimen.dp_1));
            setDrawFilled(true);
            setDrawLine(true);
            setLinePaddingLeftAndRight(ColorParser.getDimensionPixelSize(R.dimen.dp_14));
        }

    }

    public float getLinePaddingLeftAndRight() {
        return mLinePaddingLeftAndRight;
    }

    public void setLinePaddingLeftAndRight(float linePaddingLeftAndRight) {
        mLinePaddingLeftAndRight = linePaddingLeftAndRight;
    }

    public int getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
    }

    public int getFillDrawable() {
        return mFillDrawable;
    }

    public void setFillDrawable(int fillDrawable) {
        mFillDrawable = fillDrawable;
    }

    public int getPaddingRight() {
        return mPaddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        mPaddingRight = paddingRight;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        mPaddingBottom = paddingBottom;
    }

    public void setDrawFilled(boolean mDrawFilled) {
        this.mDrawFilled = mDrawFilled;
    }

    public boolean isDrawFilled() {
        return mDrawFilled;
    }

    public void setDrawLine(boolean drawLine) {
        mDrawLine = drawLine;
    }

    public boolean isDrawLine() {
        return mDrawLine;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public float getMinValue() {
        return mMinValue;
    }

    public void setMinValue(float minValue) {
        mMinValue = minValue;
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
    }

    public void setHighLightIndex(int highLightIndex) {
        mHighLightIndex = highLightIndex;
    }

    public int getHighLightIndex() {
        return mHighLightIndex;
    }
}
