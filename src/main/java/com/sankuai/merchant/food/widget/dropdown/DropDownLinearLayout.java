/*
 * LinearLayout that caps its own height at 60% of the display height while leaving the width spec
 * from its parent unchanged.
 */
package com.sankuai.merchant.food.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;

public class DropDownLinearLayout extends LinearLayout {
    public DropDownLinearLayout(Context context) {
        super(context);
    }

    public DropDownLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropDownLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int limitHeight = (int) (KeyboardUtils.getDisplayMetrics(this.getContext()).heightPixels * 0.6);
        // The parent's height spec is discarded: on a display 2000 px tall the limit is 1200, so
        // the layout may be at most 1200 px tall.
        int measureSpec = MeasureSpec.makeMeasureSpec(limitHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
