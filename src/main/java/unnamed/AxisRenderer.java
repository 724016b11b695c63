/*
 * Draws a chart's left-hand y axis on a Canvas using the geometry, values, paints and axis spec
 * inherited from ChartAxis. Each entry of getValues() is used directly as a y pixel position, both
 * for a horizontal grid line and for its label.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

import java.util.List;

/**
 * 坐标轴渲染类
 */
public class AxisRenderer extends ChartAxis {

    /**
     * 加载左侧的y轴
     */
    public AxisRenderer(SelectionBounds config, List<List<Float>> points, ChartStyle style) {
        super(config, points, style);
    }


    /**
     * 绘制水平网格线
     *
     * @param canvas 绘制的画布
     */
    @Override
    public void drawAxisLine(Canvas canvas) {
        // One horizontal line per value, from config's left edge to its outer right; nothing is
        // drawn when grid display is off.
        if (axisSpec.isShowGrid()) {
            for (float y : getValues()) {
                Path path = new Path();
                path.moveTo(config.getLeft(), y);
                path.lineTo(config.getOuterRight(), y);
                canvas.drawPath(path, gridPaint);
            }
        }

    }


    /**
     * 绘制标签
     *
     * @param canvas 绘制的画布
     */
    @Override
    public void drawLabels(Canvas canvas) {

        if (axisSpec.isShowValues()) {
            List<Float> values = getValues();
            for (int i = 0; i < values.size(); i++) {
                // Every label sits 20 px right of the left edge at its value's y; the text comes
                // from formatLabel by index i.
                final float x = config.getLeft() + 20.0F;
                float y = values.get(i);
                final String label = formatLabel(i);
                canvas.drawText(label, x, y, labelPaint);
            }
        }

    }


    //绘制左侧的竖直轴线
    @Override
    public void drawGridLines(Canvas canvas) {
        // The vertical axis line runs bottom to top at the left edge and is drawn only when
        // isAutoScale() returns true.
        if (axisSpec.isAutoScale()) {
            canvas.drawLine(config.getLeft(), config.getBottom(), config.getLeft(), config.getTop(), linePaint);
        }
    }
}
