/*
 * Draws the capture-frame overlay above the camera preview: a tinted mask outside a rectangle, a
 * one-pixel outline around it, and short thick L-shaped brackets at its corners. The rectangle and
 * the view size come only from setHighLightScreen, which the activity calls during setup; until
 * then all six fields are zero. The paints are built once when the view is created and reused on
 * every draw.
 */
package com.dianping.photo.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CameraTopRectView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Paint maskPaint;
    public Paint borderPaint;
    public Paint outlinePaint;
    public int rectLeft;
    public int rectRight;
    public int rectTop;
    public int rectBottom;
    public int viewWidth;
    public int viewHeight;

    static {
        a.c(-7369778030613411696L);
    }

    /**
     * Two-argument constructor, so the view can be inflated from a layout file; the paints are
     * built here.
     */
    public CameraTopRectView(Context context, AttributeSet set) {
        super(context, set);
        Object[] args = {context, set};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5084981)) {
            PatchProxy.accessDispatch(args, this, redirect, 5084981);
        } else {
            initPaints();
        }
    }

    private void initPaints() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16168117)) {
            PatchProxy.accessDispatch(args, this, redirect, 16168117);
            return;
        }
        this.maskPaint = new Paint();
        this.maskPaint.setAntiAlias(true);
        this.maskPaint = new Paint(1);
        this.maskPaint.setStrokeWidth(3.0f);
        this.maskPaint.setTextSize(35.0f);
        this.maskPaint.setColor(-1610612736);
        // Thick stroke used only for the corner brackets.
        this.borderPaint = new Paint();
        this.borderPaint.setColor(-48052);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(8.0f);
        // Thin stroke used only for the outline of the rectangle.
        this.outlinePaint = new Paint();
        this.outlinePaint.setColor(-1);
        this.outlinePaint.setStrokeWidth(1.0f);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Object[] args = {canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13804959)) {
            PatchProxy.accessDispatch(args, this, redirect, 13804959);
            return;
        }
        super.onDraw(canvas);
        canvas.drawColor(0);
        // The mask is four strips around the hole: top and bottom span the full width, left and
        // right fill only between rectTop and rectBottom so no area is tinted twice; with frame
        // 360,180,1560,900 on 1920x1080 the left strip is 360x720.
        canvas.drawRect(new RectF(0.0f, 0.0f, this.viewWidth, this.rectTop), this.maskPaint);
        canvas.drawRect(new RectF(0.0f, this.rectBottom, this.viewWidth, this.viewHeight), this.maskPaint);
        canvas.drawRect(new RectF(0.0f, this.rectTop, this.rectLeft, this.rectBottom), this.maskPaint);
        canvas.drawRect(new RectF(this.rectRight, this.rectTop, this.viewWidth, this.rectBottom), this.maskPaint);
        // Closed outline traced corner to corner around the rectangle.
        Path path = new Path();
        path.moveTo(this.rectLeft, this.rectTop);
        path.lineTo(this.rectRight, this.rectTop);
        path.lineTo(this.rectRight, this.rectBottom);
        path.lineTo(this.rectLeft, this.rectBottom);
        path.lineTo(this.rectLeft, this.rectTop);
        canvas.drawPath(path, this.outlinePaint);

        // Each bracket is two 50 px arms meeting at a corner; the top pair is drawn on rectTop.
        Path path1 = new Path();
        path1.moveTo(this.rectLeft + 50, this.rectTop);
        path1.lineTo(this.rectLeft, this.rectTop);
        path1.lineTo(this.rectLeft, this.rectTop + 50);
        canvas.drawPath(path1, this.borderPaint);
        Path path2 = new Path();
        path2.moveTo(this.rectRight - 50, this.rectTop);
        path2.lineTo(this.rectRight, this.rectTop);
        path2.lineTo(this.rectRight, this.rectTop + 50);
        canvas.drawPath(path2, this.borderPaint);
        Path path3 = new Path();
        // The bottom pair is placed at viewHeight minus rectTop rather than at rectBottom.
        path3.moveTo(this.rectLeft, (this.viewHeight - this.rectTop) - 50);
        path3.lineTo(this.rectLeft, this.viewHeight - this.rectTop);
        path3.lineTo(this.rectLeft + 50, this.viewHeight - this.rectTop);
        canvas.drawPath(path3, this.borderPaint);
        Path path4 = new Path();
        path4.moveTo(this.rectRight - 50, this.viewHeight - this.rectTop);
        path4.lineTo(this.rectRight, this.viewHeight - this.rectTop);
        path4.lineTo(this.rectRight, (this.viewHeight - this.rectTop) - 50);
        canvas.drawPath(path4, this.borderPaint);
    }

    /**
     * Note the argument order, height before width; nothing is redrawn here, so the new frame
     * appears on the next draw.
     */
    public void setHighLightScreen(int left, int top, int right, int bottom, int height, int width) {
        Object[] args = {Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom), Integer.valueOf(height), Integer.valueOf(width)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9842317)) {
            PatchProxy.accessDispatch(args, this, redirect, 9842317);
            return;
        }
        this.viewWidth = width;
        this.viewHeight = height;
        this.rectLeft = left;
        this.rectTop = top;
        this.rectRight = right;
        this.rectBottom = bottom;
    }

    public int getRectBottom() {
        return this.rectBottom;
    }

    public int getRectLeft() {
        return this.rectLeft;
    }

    public int getRectRight() {
        return this.rectRight;
    }

    public int getRectTop() {
        return this.rectTop;
    }

    /**
     * Only forwards to View; the stored sizes are not updated from w and h, so drawing keeps using
     * the values from setHighLightScreen.
     */
    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Object[] args = {Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(oldw), Integer.valueOf(oldh)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 208233)) {
            PatchProxy.accessDispatch(args, this, redirect, 208233);
        } else {
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
