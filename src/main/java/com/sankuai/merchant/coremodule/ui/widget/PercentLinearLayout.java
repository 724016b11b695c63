/*
 * Lets children of a LinearLayout size themselves as percentages of the parent, using the support
 * percent library's helper. Children parsed from XML get LayoutParams that carry percent info.
 * Each measure pass rewrites their sizes from that info, and each layout pass puts the declared
 * values back.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {
    private android.support.percent.PercentLayoutHelper percentHelper;

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        percentHelper = new android.support.percent.PercentLayoutHelper(this);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        percentHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When a percent-sized child measures smaller than its content allows, the helper adjusts
        // its params and the layout measures again.
        if (percentHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Restoring the declared params makes the next measure compute percentages from them
        // rather than from the previous pass's pixels.
        percentHelper.restoreOriginalParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams
            implements android.support.percent.PercentLayoutHelper.PercentLayoutParams {
        private android.support.percent.PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            percentLayoutInfo = android.support.percent.PercentLayoutHelper.getPercentLayoutInfo(context, attrs);
        }

        @Override
        public  android.support.percent.PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return percentLayoutInfo;
        }

        @Override
        public void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // This lets a child omit layout_width or layout_height in XML, since a percentage can
            // supply the size.
            android.support.percent.PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }
    }
}
