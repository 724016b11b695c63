/*
 * Base for drawing one data series as a line. It maps each value's index to an x across the
 * content width and the value itself to a y between the bounds' min and max. From those points it
 * builds a closed path for the area fill. The constructor stores the bounds, values and line set,
 * then builds the stroke paint and loads the fill drawable once. draw then calls the subclass's
 * drawPoints, drawFill and drawLine in that order.
 */
package com.sankuai.merchant.platform.fast.widget.linechart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class LineLayer implements ChartDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ChartBounds bounds;
    protected Drawable fillDrawable;
    protected Paint linePaint;
    protected DataLineSet lineSet;
    protected List<Float> values;

    public LineLayer(ChartBounds bounds, List<Float> values, DataLineSet lineSet) {
        Object[] args = new Object[]{bounds, values, lineSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6197efaa1c93c481e96256d78136d741", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6197efaa1c93c481e96256d78136d741");
        } else {
            this.bounds = bounds;
            this.values = values;
            this.lineSet = lineSet;
            this.initPaints();
        }
    }

    private void initPaints() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c616db9872e9624e0e69fa3530da9d86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c616db9872e9624e0e69fa3530da9d86");
        } else {
            this.linePaint = new Paint(1);
            this.linePaint.setStyle(Paint.Style.STROKE);
            this.linePaint.setStrokeWidth(this.lineSet.getLineWidth());
            this.linePaint.setColor(this.bounds.getContext().getResources().getColor(this.lineSet.getLineColor()));
            this.linePaint.setAntiAlias(true);
            // The fill drawable is loaded once per layer from its resource id, so drawFill can
            // reuse it on every draw.
            this.fillDrawable = this.bounds.getContext().getResources().getDrawable(this.lineSet.getFillDrawable());
        }
    }

    public abstract void drawFill(Canvas canvas);

    public abstract void drawLine(Canvas canvas);

    public abstract void drawPoints(Canvas canvas);

    @Override
    public void draw(Canvas canvas) {
        Object[] args = new Object[]{canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c2145f4176fbce09c767c74bf7068bbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c2145f4176fbce09c767c74bf7068bbe");
        } else {
            // Later Canvas calls paint over earlier ones: the fill goes over the points, and the
            // line goes over both.
            this.drawPoints(canvas);
            this.drawFill(canvas);
            this.drawLine(canvas);
        }
    }

    // Closed path along the data points and down to the bottom of the content area.
    public Path getLinePath() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f4d0434e8539ad07723d8d1f39ec8a4d", 4611686018427387904L)) {
            return (Path) PatchProxy.accessDispatch(args, this, redirect, false, "f4d0434e8539ad07723d8d1f39ec8a4d");
        } else {
            Path path = new Path();
            // At least one value is needed, because the first point is read before the loop.
            path.moveTo(this.toScreenX(0), this.toScreenY(this.values.get(0)));

            for (int i = 1; i < this.values.size(); ++i) {
                path.lineTo(this.toScreenX(i), this.toScreenY(this.values.get(i)));
            }

            // After the last point, the path drops straight to the bottom edge, runs left along
            // the bottom to contentLeft and returns to the first point, which closes the region
            // under the line. Example: two values at x 20 and 320 give (20,y0), (320,y1),
            // (320,bottom), (20,bottom), then back to (20,y0).
            path.lineTo(this.toScreenX(this.values.size() - 1), this.bounds.getContentBottom());
            path.lineTo(this.bounds.getContentLeft(), this.bounds.getContentBottom());
            path.lineTo(this.toScreenX(0), this.toScreenY(this.values.get(0)));
            return path;
        }
    }

    public float toScreenY(float value) {
        Object[] args = new Object[]{value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a8664ac160624205d159f32b8bf7db3f", 4611686018427387904L)) {
            return (Float) PatchProxy.accessDispatch(args, this, redirect, false, "a8664ac160624205d159f32b8bf7db3f");
        } else {
            // A linear map from min..max onto the content height, measured upward from the bottom.
            // Example: with min 0, max 100, contentHeight 200 and contentBottom 250, value 25
            // gives offset 50 and y 200, and value 100 gives y 50. Max must differ from min;
            // values outside the range land outside the content area.
            float offset = (value - this.bounds.getMinValue()) / (this.bounds.getMaxValue() - this.bounds.getMinValue()) * this.bounds.getContentHeight();
            return this.bounds.getContentBottom() - offset;
        }
    }

    public float toScreenX(int index) {
        Object[] args = new Object[]{index};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f0f3b825fab5bdfed68a29fb2bff68cb", 4611686018427387904L)) {
            return (Float) PatchProxy.accessDispatch(args, this, redirect, false, "f0f3b825fab5bdfed68a29fb2bff68cb");
        } else {
            int size = this.values.size();
            // Spreads the points so the first sits at contentLeft and the last at contentLeft plus
            // contentWidth. Example: with width 300 and 4 values, step is 100 and index 2 lands at
            // contentLeft + 200. At least two values are needed.
            float step = this.bounds.getContentWidth() / (size - 1);
            return this.bounds.getContentLeft() + index * step;
        }
    }
}
