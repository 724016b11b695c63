/*
 * Draws a line chart onto a Canvas from a list of values. The constructor prepares one
 * anti-aliased fill Paint from the config's stroke width and color resource, and subclasses supply
 * the background and value drawing. indexToX and valueToY turn a value's list position and
 * magnitude into pixel coordinates inside the bounds held in chart.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.linechart.MarkerView;

import java.util.List;

public abstract class LineChartRenderer implements DrawCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Bitmap primaryBitmap;
    public Bitmap secondaryBitmap;
    public SelectionBounds chart;
    public MarkerView marker;
    public Paint paint;
    public ChartConfig style;
    public List<Float> values;

    public abstract void drawBackground(Canvas canvas);

    public abstract void drawValues(Canvas canvas);

    public LineChartRenderer(SelectionBounds selectionBounds, MarkerView markerView, List<Float> list, ChartConfig chartConfig) {
        Object[] objArr = {selectionBounds, markerView, list, chartConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15589646)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15589646);
            return;
        }
        this.marker = markerView;
        this.chart = selectionBounds;
        this.values = list;
        this.style = chartConfig;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The color lookup below needs chart to give a Context
        // and style to be non-null.
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(this.style.getStrokeWidth());
        this.paint.setColor(this.chart.getContext().getResources().getColor(this.style.getColorResId()));
    }

    public float indexToX(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11605585)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11605585)).floatValue();
        }
        // Points sit width/(n-1) apart, so the first is on the left edge and the last on the right
        // edge. With left 10, width 300 and four values, index 2 lands at 10 + 2*100 = 210. At
        // least two values are needed for a finite step.
        return this.chart.getLeft() + (((float) i) * (this.chart.getWidth() / ((float) (this.values.size() - 1))));
    }

    public float valueToY(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9011027)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9011027)).floatValue();
        }
        // getOffsetY maps to the bottom edge and getOffsetX to bottom minus height. With bottom
        // 250, height 200, offsetY 0 and offsetX 100, a value of 25 gives 250 - 0.25*200 = 200.
        return this.chart.getBottom() - ((f - this.chart.getOffsetY()) / (this.chart.getOffsetX() - this.chart.getOffsetY()) * this.chart.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14936118)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14936118);
            return;
        }
        // The background goes first so that the values are painted over it.
        drawBackground(canvas);
        drawValues(canvas);
    }
}
