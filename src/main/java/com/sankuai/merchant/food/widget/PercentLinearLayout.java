/*
 * A LinearLayout whose children can be sized as percentages of the parent. Each child's
 * LayoutParams reads percentage attributes from XML, and the shared helper uses them in onMeasure
 * to resize children from the parent's measure specs before the normal measure. After layout it
 * puts the original params back, so every measure pass starts again from the XML values.
 */
package com.sankuai.merchant.food.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.percent.PercentLayoutHelper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {

    /**
     * The helper is bound to this layout and reads each child's LayoutParams through
     * PercentLayoutParams.
     */
    private PercentLayoutHelper percentHelper = new PercentLayoutHelper(this);

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        percentHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measure again if a child turned out too small for its percentage size
        if (percentHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Restoring after layout keeps the percentage-derived sizes from piling up on the next
        // measure pass.
        percentHelper.restoreOriginalParams();
    }

    /**
     * Children inflated from XML get percent-aware params here; plain LinearLayout params would
     * give the helper no percentage info.
     */
    @Override public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends  LinearLayout.LayoutParams implements
            PercentLayoutHelper.PercentLayoutParams {
        private PercentLayoutHelper.PercentLayoutInfo percentInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            percentInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return percentInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray a,
                int widthAttr, int heightAttr) {
            // Lets the helper read width and height without requiring layout_width or
            // layout_height when a percentage supplies the size.
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }

    }
}
