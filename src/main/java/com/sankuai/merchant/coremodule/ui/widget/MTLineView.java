/*
 * Draws a single-stroke divider on a canvas, either horizontal along the top edge or vertical
 * through the horizontal centre, optionally dashed, shadowed and starting below a bitmap drawn at
 * the top-left corner. The constructor reads all styling once from the MTLineView attributes, and
 * onDraw rebuilds the path from the current size on every draw. setSpacing stores a gap for the
 * vertical line and calls invalidate, so the next onDraw uses it.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

/**
 * 画布实现的分割线
 */
public class MTLineView extends View {
    private boolean dashed;
    /**
     * A value of 1 (the default) draws horizontally and 0 vertically; any other value leaves the
     * path empty, so nothing is drawn.
     */
    private int orientation;
    /**
     * spacingTop and spacingBottom are y offsets in pixels set only through setSpacing; the
     * vertical gap is used only when both are non-zero.
     */
    private int spacingTop;
    private int spacingBottom;
    private int colour;
    private boolean shadow;
    private Drawable topDrawable;
    /**
     * The y where the vertical line starts: the top bitmap's height minus 1, set in onDraw, so it
     * stays 0 when there is no drawable.
     */
    private int bitmapBottom;
    private int strokeWidth;
    private Paint paint;
    private Path path;
    private PathEffect pathEffect;
    public static ChangeQuickRedirect changeRedirect;

    public MTLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeRedirect, false, "b2efebebbcb1e54c751077c52c2a22b5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeRedirect, false, "b2efebebbcb1e54c751077c52c2a22b5", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MTLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If PatchProxy.isSupport finds a redirect, accessDispatch runs instead and every field
        // below keeps its default, including paint and path.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "620844def402fc57e8320712fae5fb56", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "620844def402fc57e8320712fae5fb56", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MTLineView);
        // Colour used when the colour attribute is absent.
        int color = context.getResources().getColor(R.color.biz_bg_line);
        this.dashed = typedArray.getBoolean(R.styleable.MTLineView_dash, false);
        this.orientation = typedArray.getInt(R.styleable.MTLineView_orientation, 1);
        this.colour = typedArray.getColor(R.styleable.MTLineView_colour, color);
        this.shadow = typedArray.getBoolean(R.styleable.MTLineView_shadow, false);
        this.topDrawable = typedArray.getDrawable(R.styleable.MTLineView_drawableTop);
        // Read as a whole number of pixels, defaulting to 1.
        this.strokeWidth = typedArray.getInt(R.styleable.MTLineView_lineStrokeWidth, 1);
        typedArray.recycle();
        this.paint = new Paint();
        this.path = new Path();
        // Dash pattern of 2 px drawn, 2 px skipped, repeated, with the pattern shifted by a phase
        // of 1.
        this.pathEffect = new DashPathEffect(new float[]{2.0f, 2.0f, 2.0f, 2.0f}, 1.0f);
    }

    @Override
    @SuppressLint({"NewApi", "InlinedApi"})
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeRedirect, false, "32fe1b6f96f00c59de689e89ee5921d6", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeRedirect, false, "32fe1b6f96f00c59de689e89ee5921d6", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // The path is reset on each draw so segments from earlier draws, or from an earlier size,
        // do not pile up.
        this.path.reset();
        if (this.topDrawable != null) {
            // The drawableTop attribute must resolve to a BitmapDrawable for this cast to succeed.
            Bitmap bitmap = ((BitmapDrawable) this.topDrawable).getBitmap();
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.paint);
            this.bitmapBottom = bitmap.getHeight() - 1;
        }
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth((float) this.strokeWidth);
        this.paint.setColor(this.colour);
        if (this.shadow) {
            // Adds a shadow of radius 4, offset 1 px to the right, in the line's own colour; layer
            // type 1 is View.LAYER_TYPE_SOFTWARE, so this view is rendered in software, where
            // paint shadow layers are drawn.
            this.paint.setShadowLayer(4.0f, 1.0f, 0.0f, this.colour);
            setLayerType(1, this.paint);
        }
        if (this.orientation == 1) {
            this.path.moveTo(0.0f, 0.0f);
            // The stroke is centred on y 0, so about half of a wider stroke lies above the view's
            // top edge.
            this.path.lineTo((float) getWidth(), 0.0f);
        } else if (this.orientation == 0) {
            if (this.spacingTop == 0 || this.spacingBottom == 0) {
                // Integer division places x at the centre rounded down; for example, width 101
                // gives x 50.
                this.path.moveTo((float) (getWidth() / 2), (float) this.bitmapBottom);
                this.path.lineTo((float) (getWidth() / 2), (float) getHeight());
            } else {
                // Two segments leave a gap: from bitmapBottom to spacingTop, then from
                // spacingBottom to the bottom edge. With spacingTop 20 and spacingBottom 40,
                // nothing is drawn between y 20 and 40.
                this.path.moveTo((float) (getWidth() / 2), (float) this.bitmapBottom);
                this.path.lineTo((float) (getWidth() / 2), (float) this.spacingTop);
                this.path.moveTo((float) (getWidth() / 2), (float) this.spacingBottom);
                this.path.lineTo((float) (getWidth() / 2), (float) getHeight());
            }
        }
        if (this.dashed) {
            this.paint.setPathEffect(this.pathEffect);
        }
        canvas.drawPath(this.path, this.paint);
    }

    /**
     * Both values must be non-zero for the gap to appear; 0 for either restores one unbroken
     * vertical line. The horizontal orientation ignores them.
     */
    public void setSpacing(int spacingTop, int spacingBottom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(spacingTop), new Integer(spacingBottom)}, this, changeRedirect, false, "e7e124441ef6bbf37e4ecf510654ceeb", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(spacingTop), new Integer(spacingBottom)}, this, changeRedirect, false, "e7e124441ef6bbf37e4ecf510654ceeb", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.spacingTop = spacingTop;
        this.spacingBottom = spacingBottom;
        invalidate();
    }
}
