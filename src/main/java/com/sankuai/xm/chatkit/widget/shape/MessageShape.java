/*
 * Builds a chat-bubble outline as one Path: a rounded rectangle whose right edge is inset by
 * ARCLEN1, plus a narrow tail that reaches the full width at height offsetY. updateShape rebuilds
 * mPath from a rectangle's size, then drawShape fills it with zonePaint and drawBorder strokes the
 * same path with borderPaint. applyStyle and inverseOrientation only set fields, so they take
 * effect at the next updateShape. Until updateShape runs, mPath is empty and both draw calls paint
 * nothing.
 */
package com.sankuai.xm.chatkit.widget.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessageShape extends AbsShape {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Horizontal room kept for the tail: the body's right edge sits this far inside the given
     * width.
     */
    public static final float ARCLEN1 = 14.0f;
    /**
     * Used twice: as the default corner radius and as how far below offsetY the tail's lower edge
     * rejoins the body.
     */
    public static final float ARCLEN2 = 17.0f;
    public static final float TRIY = 40.0f;
    public float cornerRadius;
    public Paint borderPaint;
    /**
     * Y of the tail's flat top edge, measured from the top of the bounds.
     */
    public int offsetY;
    public Path mPath;
    /**
     * Read only by updateShape, so changing it leaves an existing path as it is until the next
     * rebuild.
     */
    public boolean verticalInverse;
    public Paint zonePaint;

    /**
     * Plain holder of values for applyStyle; its defaults give square corners, a zero-width border
     * in color 0 and the tail at 40.
     */
    public static class ShapeStyle {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float borderWidth;
        public int borderColor;
        public int offsetY;
        public float cornerRadius;

        public ShapeStyle() {
            this.borderWidth = 0.0f;
            this.borderColor = 0;
            this.cornerRadius = 0.0f;
            this.offsetY = 40;
        }
    }

    public MessageShape() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84ab7342dd797bcb92d13a27586701f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84ab7342dd797bcb92d13a27586701f9", new Class[0], Void.TYPE);
            return;
        }
        this.cornerRadius = ARCLEN2;
        this.offsetY = (int) TRIY;
        this.verticalInverse = false;
        this.mPath = new Path();
        // Fill and border paints draw the same mPath, so the stroke traces the exact edge of the
        // fill.
        this.zonePaint = new Paint();
        this.zonePaint.setAntiAlias(true);
        this.zonePaint.setColor(-1);
        this.zonePaint.setStyle(android.graphics.Paint.Style.FILL);
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(-1433892728);
        this.borderPaint.setStrokeWidth(1.0f);
        this.borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
    }

    public void applyStyle(ShapeStyle shapeStyle) {
        if (PatchProxy.isSupport(new Object[]{shapeStyle}, this, changeQuickRedirect, false, "7a5f78a46cf1f0bb047241ef40e7ec7b", 4611686018427387904L, new Class[]{ShapeStyle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shapeStyle}, this, changeQuickRedirect, false, "7a5f78a46cf1f0bb047241ef40e7ec7b", new Class[]{ShapeStyle.class}, Void.TYPE);
            return;
        }
        // Every field is copied, so a default ShapeStyle replaces the radius of 17 with 0 and
        // makes the border fully transparent; call updateShape afterwards to rebuild the path.
        this.cornerRadius = shapeStyle.cornerRadius;
        this.borderPaint.setColor(shapeStyle.borderColor);
        this.borderPaint.setStrokeWidth(shapeStyle.borderWidth);
        this.offsetY = shapeStyle.offsetY;
    }

    public void inverseOrientation(boolean verticalInverse) {
        this.verticalInverse = verticalInverse;
    }

    @Override
    public void drawShape(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "72e8d9b018f22cf059c4cc15f6bff25e", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "72e8d9b018f22cf059c4cc15f6bff25e", new Class[]{Canvas.class}, Void.TYPE);
        } else {
            canvas.drawPath(this.mPath, this.zonePaint);
        }
    }

    @Override
    public void drawBorder(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "f4504a287dc6b0c2e8888b33dd2b80b4", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "f4504a287dc6b0c2e8888b33dd2b80b4", new Class[]{Canvas.class}, Void.TYPE);
        } else {
            canvas.drawPath(this.mPath, this.borderPaint);
        }
    }

    @Override
    public void updateShape(RectF rectF) {
        if (PatchProxy.isSupport(new Object[]{rectF}, this, changeQuickRedirect, false, "51906edc8f03a4e59508fb2ad228b3a4", 4611686018427387904L, new Class[]{RectF.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rectF}, this, changeQuickRedirect, false, "51906edc8f03a4e59508fb2ad228b3a4", new Class[]{RectF.class}, Void.TYPE);
            return;
        }
        // Reset first so each rebuild replaces the previous outline instead of appending to it;
        // only width and height are read, so the path starts at the origin whatever the
        // rectangle's position.
        this.mPath.reset();
        float width = rectF.width();
        float height = rectF.height();
        this.mPath.moveTo(0.0f, this.cornerRadius);
        // Top-left corner: a quarter arc from 180 to 270 degrees inside a 2r square, ending at (r,
        // 0).
        this.mPath.arcTo(new RectF(0.0f, 0.0f, this.cornerRadius * 2.0f, this.cornerRadius * 2.0f), 180.0f, 90.0f);
        // With the tail at the very top, the top-right corner stays sharp
        if (this.offsetY == 0) {
            this.mPath.lineTo(width - ARCLEN1, 0.0f);
            // This oval has zero size, so the arc adds no curve and the top edge runs straight to
            // (width - 14, 0) before the tail edge drops down.
            this.mPath.arcTo(new RectF(width - ARCLEN1, 0.0f, width - ARCLEN1, 0.0f), -90.0f, 90.0f);
        } else {
            this.mPath.lineTo((width - this.cornerRadius) - ARCLEN1, 0.0f);
            // Top-right corner of the inset body, ending at (width - 14, r).
            this.mPath.arcTo(new RectF((width - (this.cornerRadius * 2.0f)) - ARCLEN1, 0.0f, width - ARCLEN1, this.cornerRadius * 2.0f), -90.0f, 90.0f);
        }
        // Tail pointing to the right edge at offsetY
        this.mPath.lineTo(width - ARCLEN1, (float) this.offsetY);
        // A one-unit vertical tip at x = width, then a slanted edge back to the body 17 below
        // offsetY; with width 200 and offsetY 40 the tip runs from (200, 40) to (200, 41) and
        // rejoins at (186, 57).
        this.mPath.lineTo(width, (float) this.offsetY);
        this.mPath.lineTo(width, (float) (this.offsetY + 1));
        this.mPath.lineTo(width - ARCLEN1, ((float) this.offsetY) + ARCLEN2);
        // The tail sits cleanly between the corners only while offsetY is zero or at least
        // cornerRadius, and offsetY + 17 is at most height - cornerRadius.
        this.mPath.lineTo(width - ARCLEN1, height - this.cornerRadius);
        // Bottom-right then bottom-left arcs finish the body; close() joins back to the start at
        // (0, r).
        this.mPath.arcTo(new RectF((width - (this.cornerRadius * 2.0f)) - ARCLEN1, height - (this.cornerRadius * 2.0f), width - ARCLEN1, height), 0.0f, 90.0f);
        this.mPath.lineTo(this.cornerRadius, height);
        this.mPath.arcTo(new RectF(0.0f, height - (this.cornerRadius * 2.0f), this.cornerRadius * 2.0f, height), 90.0f, 90.0f);
        this.mPath.close();
        // Mirror the path horizontally so the tail points left
        if (this.verticalInverse) {
            Matrix matrix = new Matrix();
            // Scaling x by -1 around width / 2 maps x to width - x; with width 200 the tip moves
            // to x = 0 and the body spans 14 to 200.
            matrix.postScale(-1.0f, 1.0f, width / 2.0f, 0.0f);
            this.mPath.transform(matrix);
        }
    }
}
