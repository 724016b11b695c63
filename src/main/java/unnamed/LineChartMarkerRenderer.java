/*
 * Draws the selected point of a line chart: a vertical line from the point down to the chart
 * bottom, an indicator bitmap centred on the point and, when a marker view is set, an arrow bitmap
 * just above it with the marker placed above the arrow. The selected index is read from
 * chart.getMode() and both methods draw nothing when it falls outside values. drawBackground
 * decodes the bitmaps into the shared primaryBitmap and secondaryBitmap fields that drawValues
 * then reads to offset the marker.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.linechart.MarkerView;

import java.util.List;

public class LineChartMarkerRenderer extends LineChartRenderer {
    static {
        com.meituan.android.paladin.a.c(-6805292369104108039L);
    }

    public LineChartMarkerRenderer(SelectionBounds selectionBounds, MarkerView marker, List<Float> values, ChartConfig chartConfig) {
        super(selectionBounds, marker, values, chartConfig);
    }

    @Override
    public void drawValues(Canvas canvas) {
        // The bitmaps are decoded in drawBackground, so it must run before this in a frame. With
        // no marker, secondaryBitmap is never set and nothing is drawn.
        if (marker == null || primaryBitmap == null || secondaryBitmap == null
                || chart.getMode() < 0 || chart.getMode() >= values.size()) {
            return;
        }
        // The marker starts centred on the point horizontally, with its bottom edge on the point's
        // y.
        float markerX = indexToX(chart.getMode()) - marker.getWidth() / 2;
        float markerY = valueToY(values.get(chart.getMode())) - marker.getHeight();
        if (markerX < chart.getLeft()) {
            markerX = chart.getLeft();
        }
        // A marker that would cross the outer right edge is moved so its right edge sits at right
        // plus the right gap.
        if (markerX + marker.getWidth() > chart.getOuterRight()) {
            markerX = chart.getRight() + chart.getRightGap() - marker.getWidth();
        }
        // Top and bottom clamping keep the marker's box within the chart's vertical range before
        // the bitmap offset is applied.
        if (markerY < chart.getTop()) {
            markerY = chart.getTop();
        }
        if (markerY + marker.getHeight() > chart.getBottom()) {
            markerY = chart.getBottom() - marker.getHeight();
        }
        // Lifts the marker by half of each bitmap height and lowers it by one dp, so it sits on
        // the arrow; e.g. a 20 px indicator and 10 px arrow lift it by 15 px minus 1 dp. This runs
        // after clamping, so the result can end up above the chart top.
        markerY = markerY - primaryBitmap.getHeight() / 2 - secondaryBitmap.getHeight() / 2 + ViewUtils.getAppDimenPixelSize(R.dimen.dp_1);
        marker.drawAt(canvas, markerX, markerY);
    }

    @Override
    public void drawBackground(Canvas canvas) {

        if (ListUtils.isEmpty(values)) {
            return;
        }

        if (chart.getMode() < 0 || chart.getMode() >= values.size()) {
            return;
        }
        float x = indexToX(chart.getMode());
        float y = valueToY(values.get(chart.getMode()));
        primaryBitmap = BitmapFactory.decodeResource(chart.getContext().getResources(),
                R.mipmap.business_detail_data_indicator);
        // If the indicator would cross the left edge at 0 or the outer right edge, no line or
        // bitmap is drawn for this point.
        if ((x - primaryBitmap.getWidth() / 2 < 0) || (x + primaryBitmap.getWidth() / 2 > chart.getOuterRight())) {
            return;
        }

        // The guide line runs from the data point straight down to the chart bottom.
        canvas.drawLine(x, y, x, chart.getBottom(), paint);

        canvas.drawBitmap(primaryBitmap, x - primaryBitmap.getWidth() / 2, y - primaryBitmap.getHeight() / 2, paint);
        if (marker != null) {
            secondaryBitmap = BitmapFactory.decodeResource(chart.getContext().getResources(), R.mipmap.business_detail_bubble_arrow);
            // The arrow's bottom edge meets the indicator's top edge, both centred on x.
            canvas.drawBitmap(secondaryBitmap, x - secondaryBitmap.getWidth() / 2, y - primaryBitmap.getHeight() / 2 - secondaryBitmap.getHeight(), paint);
        }
    }
}
