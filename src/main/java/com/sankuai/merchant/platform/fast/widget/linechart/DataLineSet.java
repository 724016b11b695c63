/*
 * Holds the style and range settings of one line series, filled with resource-based defaults on
 * construction and exposed through plain getters and setters. DataLineChart reads only the first
 * series' max, min, highlight index and paddings. A non-zero max fixes the y range, a non-zero
 * highlight index picks the starting highlight, and the paddings shrink the plot rectangle. The
 * chart also passes each series' instance to the adapter when creating its line renderer.
 */
package com.sankuai.merchant.platform.fast.widget.linechart;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ViewUtils6;

@Keep
public class DataLineSet {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3797009084040154387L);
    }

    /**
     * Left at 0 by init; the chart reads it only when mMaxValue is non-zero.
     */
    public float mMinValue;
    /**
     * The default of 0 tells the chart to scan the points for the maximum instead.
     */
    public float mMaxValue;
    public float mLinePaddingLeftAndRight;
    /**
     * The default of 0 makes the chart start its highlight on the last label.
     */
    public int mHighLightIndex;

    public boolean mDrawFilled;
    public boolean mDrawLine ;

    /**
     * Pixels subtracted from the view width when the chart builds its padded plot rectangle;
     * mPaddingBottom does the same for the height.
     */
    public int mPaddingRight;
    public int mPaddingBottom;
    /**
     * Holds whatever int is passed in; init stores a color resource id here, not a resolved color
     * value.
     */
    public int mLineColor;
    public int mLineWidth;
    /**
     * A drawable resource id, by default passed through Paladin.trace before being stored.
     */
    public int mFillDrawable;

    public DataLineSet() {
        init();
    }

    private void init(){
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DataLineSet.changeQuickRedirect;
        // A registered patch replaces every default below, leaving all fields at their Java
        // defaults unless the patch sets them.
        if (PatchProxy.isSupport(args, this, redirect, 567602)) {
            PatchProxy.accessDispatch(args, this, redirect, 567602);
            return;
        }
        setFillDrawable(Paladin.trace(R.drawable.food_chart_fade_orange_detail_light));
        setLineColor(R.color.biz_business_detail_mt_blue);
        // Dimension resources are looked up through ViewUtils6.getAppDimenPixelSize, and its int
        // result is stored.
        setPaddingBottom(ViewUtils6.getAppDimenPixelSize(R.dimen.dp_20));
        setPaddingRight(ViewUtils6.getAppDimenPixelSize(R.dimen.dp_15));
        setLineWidth(ViewUtils6.getAppDimenPixelSize(R.dimen.dp_1));
        setDrawFilled(true);
        setDrawLine(true);
        // The float field receives an int pixel size here.
        setLinePaddingLeftAndRight(ViewUtils6.getAppDimenPixelSize(R.dimen.dp_14));
    }

    public int getFillDrawable() {
        return mFillDrawable;
    }

    public int getHighLightIndex() {
        return mHighLightIndex;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public float getLinePaddingLeftAndRight() {
        return mLinePaddingLeftAndRight;
    }

    public int getLineWidth() {
        return mLineWidth;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public float getMinValue() {
        return mMinValue;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }

    public int getPaddingRight() {
        return mPaddingRight;
    }

    public boolean isDrawFilled() {
        return mDrawFilled;
    }

    public boolean isDrawLine() {
        return mDrawLine;
    }

    public void setDrawFilled(boolean drawFilled) {
        mDrawFilled = drawFilled;
    }

    public void setDrawLine(boolean drawLine) {
        mDrawLine = drawLine;
    }

    public void setFillDrawable(int fillDrawable) {
        mFillDrawable = fillDrawable;
    }

    public void setHighLightIndex(int highLightIndex) {
        mHighLightIndex = highLightIndex;
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
    }

    public void setLinePaddingLeftAndRight(float linePadding) {
        mLinePaddingLeftAndRight = linePadding;
    }

    public void setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
    }

    public void setMinValue(float minValue) {
        mMinValue = minValue;
    }

    public void setPaddingBottom(int paddingBottom) {
        mPaddingBottom = paddingBottom;
    }

    public void setPaddingRight(int paddingRight) {
        mPaddingRight = paddingRight;
    }
}
