/*
 * Draws one divider line, either horizontal along the top edge or vertical down the horizontal
 * center, with an optional dash pattern, a glow shadow and a bitmap at the top-left corner. The
 * constructor reads colour, dash, drawableTop, lineOrientation, lineStrokeWidth and shadow from
 * XML once. onDraw rebuilds the path from those fields on every draw. For vertical lines,
 * setSpacing stores two y values that cut a gap out of the line and then requests a redraw.
 */
package com.sankuai.merchant.platform.fast.widget;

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

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 分割线
 */
public class MTLineView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean shadow;

    /**
     * 1 (the default) draws a horizontal line and 0 a vertical one; any other value leaves the
     * path empty, so no line is drawn.
     */
    public int orientation;
    public int color;
    public Drawable drawable;
    /**
     * The y value where a vertical line starts. It stays 0 until a drawable has been drawn, then
     * becomes the bitmap height minus one.
     */
    public int drawableBottom;

    public boolean dashed;
    public Path mPath;
    public int strokeWidth;
    public PathEffect dashEffect;
    public Paint mPaint;
    /**
     * Written only by setSpacing. The gap applies only to vertical lines and only when both values
     * are nonzero.
     */
    public int gapStart;
    public int gapEnd;

    static {
        a.c(1538098378422787133L);
    }

    public MTLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 12671723)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 12671723);
            return;
        }
    }

    public MTLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 12847055)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 12847055);
            return;
        }
        // The TypedArray uses this array's positions as its indices: 0 colour, 1 dash, 2
        // drawableTop, 3 lineOrientation, 4 lineStrokeWidth, 5 shadow.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.colour,
                R.attr.dash,
                R.attr.drawableTop,
                R.attr.lineOrientation,
                R.attr.lineStrokeWidth,
                R.attr.shadow
        });


        int defaultColor = context.getResources().getColor(R.color.biz_bg_line);

        dashed = a.getBoolean(1, false);
        orientation = a.getInt(3, 1);
        color = a.getColor(0, defaultColor);
        shadow = a.getBoolean(5, false);
        drawable = a.getDrawable(2);
        // The stroke width is read as a plain integer in pixels, defaulting to 1.
        strokeWidth = a.getInt(4, 1);

        a.recycle();

        mPaint = new Paint();
        mPath = new Path();
        // Dashes are 2px on and 2px off, starting at phase 1. The effect is built once and reused
        // by every draw.
        dashEffect = new DashPathEffect(new float[]{2, 2, 2, 2}, 1);
    }




    @SuppressLint({"NewApi", "InlinedApi"})
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 10418508)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 10418508);
            return;
        }
        super.onDraw(canvas);
        // The path is reset so that segments from the previous draw do not pile up.
        mPath.reset();

        if (drawable != null) {
            // The drawable is cast to BitmapDrawable and its bitmap is drawn unscaled at 0,0.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            canvas.drawBitmap(bitmap, 0, 0, mPaint);
            // For example, a 24px-tall bitmap makes a vertical line start at y=23, just under the
            // image.
            drawableBottom = bitmap.getHeight() - 1;
        }


        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(color);

        if (shadow) {
            // The shadow has radius 4 and offset dx 1, in the line color. The software layer lets
            // the shadow render on path drawing rather than only on text.
            mPaint.setShadowLayer(4, 1, 0, color);
            setLayerType(LAYER_TYPE_SOFTWARE, mPaint);
        }

        if (orientation == 1) {

            mPath.moveTo(0, 0);
            // Spans the full width at y=0.
            mPath.lineTo(getWidth(), 0);

        } else if (orientation == 0) {

            // For example, with height 100, drawableBottom 0, gapStart 40 and gapEnd 60, the else
            // branch draws 0–40 and 60–100. If either gap value is 0, one continuous segment is
            // drawn instead.
            if (gapStart == 0 || gapEnd == 0) {
                mPath.moveTo(getWidth() / 2, drawableBottom);
                mPath.lineTo(getWidth() / 2, getHeight());
            } else {
                mPath.moveTo(getWidth() / 2, drawableBottom);
                mPath.lineTo(getWidth() / 2, gapStart);

                mPath.moveTo(getWidth() / 2, gapEnd);
                mPath.lineTo(getWidth() / 2, getHeight());
            }
        }
        // The dash effect must be set before drawPath for it to apply to this stroke.
        if (dashed) {
            mPaint.setPathEffect(dashEffect);
        }
        canvas.drawPath(mPath, mPaint);
    }

    public void setSpacing(int spacingHeight, int top) {
        if (PatchProxy.isSupport(new Object[]{spacingHeight, top}, this, changeQuickRedirect, 8291436)) {
            PatchProxy.accessDispatch(new Object[]{spacingHeight, top}, this, changeQuickRedirect, 8291436);
            return;
        }
        // spacingHeight becomes the gap's start and top becomes its end; invalidate schedules
        // onDraw so the new gap is drawn.
        this.gapStart = spacingHeight;
        this.gapEnd = top;
        invalidate();
    }
}
