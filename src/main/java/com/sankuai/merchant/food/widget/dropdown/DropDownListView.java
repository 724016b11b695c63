/*
 * ListView that caps its height at 60% of the display height, letting a long list scroll inside
 * the popup instead of growing past that limit.
 */
package com.sankuai.merchant.food.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;

public class DropDownListView extends ListView {
    public DropDownListView(Context context) {
        super(context);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int limitHeight = (int) (KeyboardUtils.getDisplayMetrics(this.getContext()).heightPixels * 0.6);
        // Example: a 1920 px display gives 1152, passed as AT_MOST so shorter lists still wrap to
        // their content.
        int measureSpec = MeasureSpec.makeMeasureSpec(limitHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
