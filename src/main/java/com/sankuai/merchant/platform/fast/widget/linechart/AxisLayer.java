/*
 * Base for the chart's x-axis layer. The constructor takes the bounds, the shared item list and
 * the chart model, pulls the x-axis and highlight styles from the model, and builds four paints:
 * grid, axis line, labels and highlight. draw then calls the subclass's drawAxis, drawGrid and
 * drawLabels in that order. computeXPositions gives subclasses one evenly spaced x per item. Every
 * method with a body first asks PatchProxy whether the static changeQuickRedirect handles the
 * call; if it does, the dispatched result is returned instead of running the body.
 */
package com.sankuai.merchant.platform.fast.widget.linechart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisLayer implements ChartDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Paint axisPaint;
    protected ChartBounds bounds;
    protected Paint gridPaint;
    protected Paint highlightPaint;
    protected HighlightStyle highlightStyle;
    protected List<ChartDataItem> items;
    protected Paint labelPaint;
    protected ChartModel model;
    protected XAxisStyle xAxisStyle;

    /**
     * The styles are pulled from the model before initPaints runs, because initPaints reads
     * xAxisStyle, highlightStyle and bounds, and would find them null if they were assigned after
     * the call. When the patch redirect supports this call, no field is set at all.
     */
    public AxisLayer(ChartBounds bounds, List<ChartDataItem> items, ChartModel model) {
        Object[] args = new Object[]{bounds, items, model};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b338761dbd99490817fb56c5e64869ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b338761dbd99490817fb56c5e64869ce");
        } else {
            this.bounds = bounds;
            this.items = items;
            this.xAxisStyle = model.getRenderConfig();
            this.highlightStyle = model.getHighlightStyle();
            this.model = model;
            this.initPaints();
        }
    }

    /**
     * This method is public and is called from the constructor, so an override runs before the
     * subclass's own field initializers. The style colors are resource ids, resolved here through
     * the bounds' Context rather than used as ARGB values.
     */
    public void initPaints() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2718affea41afa6d9e94cddbec46ed16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2718affea41afa6d9e94cddbec46ed16");
        } else {
            this.gridPaint = new Paint();
            this.gridPaint.setColor(this.bounds.getContext().getResources().getColor(this.xAxisStyle.getGridColor()));
            this.gridPaint.setStrokeWidth(this.xAxisStyle.getStrokeWidth());
            this.gridPaint.setStyle(Paint.Style.STROKE);
            this.axisPaint = new Paint();
            this.axisPaint.setColor(this.bounds.getContext().getResources().getColor(this.xAxisStyle.getTextColor()));
            this.axisPaint.setStrokeWidth(this.xAxisStyle.getStrokeWidth());
            this.axisPaint.setStyle(Paint.Style.STROKE);
            // Alpha 90 out of 255 draws the axis line at roughly a third of full opacity over the
            // text color.
            this.axisPaint.setAlpha(90);
            // Flag 1 is Paint.ANTI_ALIAS_FLAG, so the label and highlight paints are smoothed
            // while the grid and axis paints are not.
            this.labelPaint = new Paint(1);
            this.labelPaint.setTextSize(this.xAxisStyle.getTextSize());
            this.labelPaint.setColor(this.bounds.getContext().getResources().getColor(this.xAxisStyle.getTextColor()));
            this.highlightPaint = new Paint(1);
            this.highlightPaint.setStyle(Paint.Style.STROKE);
            this.highlightPaint.setStrokeWidth(this.highlightStyle.getWidth());
            this.highlightPaint.setColor(this.bounds.getContext().getResources().getColor(this.highlightStyle.getColor()));
        }
    }

    public abstract void drawAxis(Canvas canvas);

    public abstract void drawGrid(Canvas canvas);

    public abstract void drawLabels(Canvas canvas);

    @Override
    public void draw(Canvas canvas) {
        Object[] args = new Object[]{canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "49eca90c49e468065b7b43728e59ef9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "49eca90c49e468065b7b43728e59ef9f");
        } else {
            // On a Canvas, later calls paint over earlier ones: grid lines go over the axis, and
            // labels come last so no line covers them.
            this.drawAxis(canvas);
            this.drawGrid(canvas);
            this.drawLabels(canvas);
        }
    }

    // Evenly spaced x positions, one per item, across the content width.
    public List<Float> computeXPositions() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4f13fa1e70a3e2d18955de4442620b40", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, false, "4f13fa1e70a3e2d18955de4442620b40");
        } else {
            // Positions run from 0 to contentRight, truncated to int, not from the content left.
            // Example: contentRight 300.7 with 4 items gives step 100 and positions 0, 100, 200,
            // 300. An empty list gives no positions; a single item is placed at 0.
            float step = this.items.size() > 1 ? (float) (int) this.bounds.getContentRight() / (this.items.size() - 1) : 0f;
            List<Float> positions = new ArrayList<>();

            for (int i = 0; i < this.items.size(); ++i) {
                // Each position is computed as i times step rather than by summing steps, so
                // rounding error does not build up along the list.
                positions.add(i * step);
            }

            return positions;
        }
    }
}
