package com.sankuai.merchant.coremodule.ui.widget.linechart;

import android.graphics.Canvas;

/**
 * One layer of a {@link DataLineChart} (labels, a line, its fill, the marker, the grid), built by
 * the chart's {@link LineChartAdapter} and drawn in turn onto the chart's canvas.
 */
public interface ChartLayer {
    void draw(Canvas canvas);
}
