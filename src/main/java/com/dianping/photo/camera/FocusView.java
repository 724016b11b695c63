/*
 * Draws a fixed-size focus marker: an outlined square inset 2 pixels from the view's edges, plus
 * four short ticks pointing inward from the middle of each side. The size given to the
 * two-argument constructor sets the measured width and height and the tick length, which is a
 * tenth of it. onMeasure derives the centre and half-side from that size, and onDraw reads them.
 * Only the two-argument constructor sets size and paint.
 */
package com.dianping.photo.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FocusView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * centerX, centerY and radius are set in onMeasure and read in onDraw, so they stay 0 until
     * the first measure pass.
     */
    public int centerX;
    public int centerY;
    public int size;
    public Paint paint;
    public int radius;

    static {
        a.c(-4918671544928695303L);
    }

    public FocusView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14138309)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14138309);
        }
    }

    public FocusView(Context context, int size) {
        this(context);
        Object[] objArr = {context, new Integer(size)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11377086)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11377086);
            return;
        }
        this.size = size;
        Paint paint = new Paint();
        this.paint = paint;
        // Stroke style means the square is outlined with a 3-pixel line, not filled.
        paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setColor(-16724992);
        this.paint.setStrokeWidth(3.0f);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 598287)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 598287);
            return;
        }
        super.onDraw(canvas);
        int cx = this.centerX;
        int r = this.radius;
        int cy = this.centerY;
        // Example: size 120 gives centre 60 and radius 58, so the square spans 2 to 118 on both
        // axes.
        canvas.drawRect(cx - r, cy - r, cx + r, cy + r, this.paint);
        // Each tick starts 2 pixels inside an edge and ends size/10 from it, so size 120 gives
        // ticks from 2 to 12. They follow getWidth and getHeight, not size.
        canvas.drawLine(2.0f, getHeight() / 2, this.size / 10, getHeight() / 2, this.paint);
        canvas.drawLine(getWidth() - 2, getHeight() / 2, getWidth() - (this.size / 10), getHeight() / 2, this.paint);
        canvas.drawLine(getWidth() / 2, 2.0f, getWidth() / 2, this.size / 10, this.paint);
        canvas.drawLine(getWidth() / 2, getHeight() - 2, getWidth() / 2, getHeight() - (this.size / 10), this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4131237)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4131237);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = this.size;
        // The view is always measured as size by size, whatever the parent asks for. Halving and
        // truncating gives, for example, size 121 a centre of 60 and a radius of 58.
        this.centerX = (int) (size / 2.0d);
        this.centerY = (int) (size / 2.0d);
        this.radius = ((int) (size / 2.0d)) - 2;
        setMeasuredDimension(size, size);
    }
}
