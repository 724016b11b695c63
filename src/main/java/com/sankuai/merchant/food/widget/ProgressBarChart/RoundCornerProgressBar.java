package com.sankuai.merchant.food.widget.ProgressBarChart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rounded two-level progress bar under the name the data center layouts and blocks use; the
 * bar itself is the core module's.
 */
public class RoundCornerProgressBar extends com.sankuai.merchant.coremodule.ui.widget.ProgressBarChart.RoundCornerProgressBar {

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
