package com.sankuai.merchant.platform.fast.widget.linechart;

import android.graphics.Canvas;

/**
 * One layer of a line chart (axes, lines, markers, the empty state), drawn in turn onto the
 * chart's canvas.
 */
public interface ChartDrawable {
    void draw(Canvas canvas);
}
