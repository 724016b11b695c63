/*
 * Debug view that paints per-pixel fill flags as two 10-pixel strips along the top and left edges
 * of a rectangle. set stores the flag arrays and rectangle and requests layout. onMeasure then
 * sizes the view to reach the rectangle's far corner. onDraw turns each horizontal flag into a
 * short vertical line and each vertical flag into a short horizontal line, while fmpTime is only
 * stored.
 */
package com.meituan.android.fmp.utils.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FillRateView extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2784010858370751627L);
    }

    public Rect bounds;

    public Paint filledPaint;

    public Paint emptyPaint;

    /**
     * One byte per pixel column starting at bounds.left; a value of 1 means filled, and anything
     * else is drawn as empty.
     */
    public byte[] horizontalFill;

    public byte[] verticalFill;

    public long fmpTime;

    public FillRateView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15589105)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15589105);
            return;
        }
        filledPaint = new Paint();
        emptyPaint = new Paint();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //无子 View，无需布局
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 10772385)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 10772385);
            return;
        }

        super.onDraw(canvas);
        // Nothing is drawn until set has supplied both arrays; bounds is read below, so it must be
        // non-null whenever the arrays are.
        if (verticalFill == null || horizontalFill == null) {
            return;
        }
        filledPaint.setColor(getResources().getColor(android.R.color.holo_green_light));
        emptyPaint.setColor(getResources().getColor(android.R.color.black));

        //画横向
        for (int i = 0; i < horizontalFill.length; i++) {
            // Example: with bounds.left 100 and bounds.top 50, a 1 at index 3 draws a green line
            // at x 103 from y 50 to 60.
            if (horizontalFill[i] == 1) {//填充了
                canvas.drawLine(bounds.left + i, bounds.top,
                    bounds.left + i, bounds.top + 10, filledPaint);
            } else {
                canvas.drawLine(bounds.left + i, bounds.top,
                    bounds.left + i, bounds.top + 10, emptyPaint);
            }
        }

        //画纵向
        for (int i = 0; i < verticalFill.length; i++) {
            // Runs after the horizontal strip, so in the 10 by 10 corner where the strips overlap,
            // the vertical flags are the ones left visible.
            if (verticalFill[i] == 1) {
                canvas.drawLine(bounds.left, bounds.top + i, bounds.left + 10,
                    bounds.top + i, filledPaint);
            } else {
                canvas.drawLine(bounds.left, bounds.top + i, bounds.left + 10,
                    bounds.top + i, emptyPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 3028571)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 3028571);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bounds == null) {
            return;
        }
        // Width and height are the rectangle's right and bottom edges, not its size, so the view
        // spans from its own origin to the far corner; bounds (100, 50, 500, 900) gives 500 by
        // 900.
        setMeasuredDimension(bounds.right, bounds.bottom);
    }

    public void set(byte[] horizontalFill, byte[] verticalFill, Rect bounds) {
        if (PatchProxy.isSupport(new Object[]{horizontalFill, verticalFill, bounds}, this, changeQuickRedirect, 10137597)) {
            PatchProxy.accessDispatch(new Object[]{horizontalFill, verticalFill, bounds}, this, changeQuickRedirect, 10137597);
            return;
        }
        // The arrays and rectangle are kept by reference, not copied.
        this.bounds = bounds;
        this.horizontalFill = horizontalFill;
        this.verticalFill = verticalFill;

        requestLayout();//触发视图的测量与布局
    }

    public void setFmpTime(long fmpTime) {
        if (PatchProxy.isSupport(new Object[]{fmpTime}, this, changeQuickRedirect, 6751625)) {
            PatchProxy.accessDispatch(new Object[]{fmpTime}, this, changeQuickRedirect, 6751625);
            return;
        }
        this.fmpTime = fmpTime;
    }
}
