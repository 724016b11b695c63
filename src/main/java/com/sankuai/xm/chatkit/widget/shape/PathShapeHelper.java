/*
 * Clips a view's children to an AbsShape and frames them with the shape's border. onLayoutChange
 * sizes bounds to the view and rebuilds the shape; onPreDispatchDraw paints the filled shape and
 * opens an offscreen layer; onPostDispatchDraw merges that layer back and strokes the border on
 * top. The two draw hooks must bracket the children's drawing in that order, and a shape must be
 * set before any of the three runs.
 */
package com.sankuai.xm.chatkit.widget.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PathShapeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RectF bounds;
    /**
     * Used only by saveLayer; its transfer mode decides how the children's layer merges onto the
     * fill.
     */
    private Paint maskPaint;
    private AbsShape mShape;

    /**
     * This form leaves mShape null, so setShape is required before onLayoutChange or either draw
     * hook.
     */
    public PathShapeHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5dc75e4e0bb4a9e6872d028ed56a8097", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5dc75e4e0bb4a9e6872d028ed56a8097", new Class[0], Void.TYPE);
            return;
        }
        this.bounds = new RectF();
        this.maskPaint = new Paint();
        this.maskPaint.setAntiAlias(true);
        // SRC_ATOP keeps the destination's alpha, so when the layer is blended back, child pixels
        // land only where the shape fill already drew and disappear outside it.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public PathShapeHelper(@NonNull AbsShape absShape) {
        this();
        if (PatchProxy.isSupport(new Object[]{absShape}, this, changeQuickRedirect, false, "52a8afde9f9e5ff631309d9c258c852f", 4611686018427387904L, new Class[]{AbsShape.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{absShape}, this, changeQuickRedirect, false, "52a8afde9f9e5ff631309d9c258c852f", new Class[]{AbsShape.class}, Void.TYPE);
        } else {
            this.mShape = absShape;
        }
    }

    public AbsShape getShape() {
        return this.mShape;
    }

    public void setShape(@NonNull AbsShape absShape) {
        this.mShape = absShape;
    }

    public void onLayoutChange(int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "14899a46f039c7ece08e172d6fe3ae41", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "14899a46f039c7ece08e172d6fe3ae41", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only the size is kept, with the origin at (0, 0); left 50, top 10, right 250 and bottom
        // 110 give bounds (0, 0, 200, 100).
        this.bounds.set(0.0f, 0.0f, (float) (right - left), (float) (bottom - top));
        this.mShape.updateShape(this.bounds);
    }

    public void onPreDispatchDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "57221428904a70318f22a3be38e9a765", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "57221428904a70318f22a3be38e9a765", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // The fill has to be on the canvas before saveLayer so it is the destination that SRC_ATOP
        // tests when the layer is restored.
        this.mShape.drawShape(canvas);
        // Children are drawn into a layer that is clipped to the shape via SRC_ATOP
        canvas.saveLayer(this.bounds, this.maskPaint, 31);
    }

    public void onPostDispatchDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "5ab9d8207200796e01e39d9d6add0e67", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "5ab9d8207200796e01e39d9d6add0e67", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // restore pops the layer opened in onPreDispatchDraw and blends the children through
        // maskPaint; the border is drawn afterwards, outside the layer, so it is not masked and
        // lies over the children's edges.
        canvas.restore();
        this.mShape.drawBorder(canvas);
    }
}
