/*
 * Base for the highlight over one series. It holds the marker view, the series values and a filled
 * highlight paint. draw calls the subclass's drawLabel and then drawMarker, so the marker is
 * painted over the label. Its toScreenX and toScreenY use the same formulas as LineLayer, so a
 * marker placed at an index and value lands on the line's point for that pair when both layers
 * share bounds and values. The two bitmap fields are not set here.
 */
package com.sankuai.merchant.platform.fast.widget.linechart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class MarkerLayer implements ChartDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Bitmap labelBitmap;
    protected Bitmap markerBitmap;
    protected ChartBounds bounds;
    protected HighlightStyle highlightStyle;
    protected MarkerView markerView;
    protected Paint paint;
    protected List<Float> values;

    public MarkerLayer(ChartBounds bounds, MarkerView markerView, List<Float> values, HighlightStyle highlightStyle) {
        Object[] args = new Object[]{bounds, markerView, values, highlightStyle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c81168315551ee8525f0666fb344658d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c81168315551ee8525f0666fb344658d");
        } else {
            this.markerView = markerView;
            this.bounds = bounds;
            this.values = values;
            this.highlightStyle = highlightStyle;
            // Flag 1 makes this an anti-aliased fill paint. Its color comes from the highlight
            // style's color resource id.
            this.paint = new Paint(1);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setStrokeWidth(highlightStyle.getWidth());
            this.paint.setColor(this.bounds.getContext().getResources().getColor(highlightStyle.getColor()));
        }
    }

    public abstract void drawLabel(Canvas canvas);

    public abstract void drawMarker(Canvas canvas);

    @Override
    public void draw(Canvas canvas) {
        Object[] args = new Object[]{canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "69f111104c8978718a19277ac0c8562f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "69f111104c8978718a19277ac0c8562f");
        } else {
            this.drawLabel(canvas);
            this.drawMarker(canvas);
        }
    }

    public float toScreenY(float value) {
        Object[] args = new Object[]{value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7b8c6f4156dd148ef2f33c0f549a163f", 4611686018427387904L)) {
            return (Float) PatchProxy.accessDispatch(args, this, redirect, false, "7b8c6f4156dd148ef2f33c0f549a163f");
        } else {
            // Same mapping as LineLayer.toScreenY. Example: with min 0, max 50, contentHeight 100
            // and contentBottom 120, value 10 sits at 120 - 20 = 100.
            float offset = (value - this.bounds.getMinValue()) / (this.bounds.getMaxValue() - this.bounds.getMinValue()) * this.bounds.getContentHeight();
            return this.bounds.getContentBottom() - offset;
        }
    }

    public float toScreenX(int index) {
        Object[] args = new Object[]{index};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fece3c27d82ed8c94fd86daa800ee998", 4611686018427387904L)) {
            return (Float) PatchProxy.accessDispatch(args, this, redirect, false, "fece3c27d82ed8c94fd86daa800ee998");
        } else {
            int size = this.values.size();
            // Same spacing as LineLayer.toScreenX. Example: width 200 with 5 values gives step 50,
            // so index 3 sits at contentLeft + 150. Two or more values are needed.
            float step = this.bounds.getContentWidth() / (size - 1);
            return this.bounds.getContentLeft() + index * step;
        }
    }
}
