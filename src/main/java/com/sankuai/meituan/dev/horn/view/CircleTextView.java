/*
 * Draws its text over a semi-transparent gray disc. onMeasure forces the view square using the
 * larger measured side, and onDraw paints a circle filling that square before the normal text
 * drawing, so the text lands on top. The one- and two-argument constructors chain down to the
 * three-argument one, which alone sets up the paint and the white text color.
 */
package com.sankuai.meituan.dev.horn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <p>CircleTextView</p>
 */
public class CircleTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    static {
        com.meituan.android.paladin.b.a("4104a23859a825d003f061ebdca0618b");
    }

    public Rect bounds;
    public Paint paint;  //绘制圆形背景的画笔
    
    public CircleTextView(Context context) {
        // The chained constructors, including all paint setup, finish before this patch check, so
        // a dispatch here skips nothing.
        this(context, null);
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = CircleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14499842)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14499842);
            return;
        }
    }
    
    public CircleTextView(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 applies no default style attribute.
        this(context, attrs, 0);
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = CircleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7726272)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7726272);
            return;
        }
    }
    
    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] os = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = CircleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 193783)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 193783);
            return;
        }
        bounds = new Rect();
        paint = new Paint();
        // setColor also sets alpha from the color, so it must come before setAlpha(125), which
        // leaves the fill about half opaque (125 of 255).
        paint.setColor(Color.parseColor("#808080"));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setAlpha(125);
        // White text stays readable over the gray disc.
        setTextColor(Color.WHITE);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] os = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = CircleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5530998)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5530998);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, text measured at 120 by 48 becomes 120 by 120, so the circle drawn later
        // fits without being cut off.
        int size = Math.max(getMeasuredHeight(), getMeasuredWidth());
        setMeasuredDimension(size, size);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        Object[] os = {canvas};
        ChangeQuickRedirect changeQuickRedirect = CircleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16216570)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16216570);
            return;
        }
        // When the laid-out size matches the measured square this is the side length, and radius /
        // 2 reaches each edge; with integer division a 121-pixel view gets center 60 and radius
        // 60.
        int radius = Math.max(getHeight(), getWidth());
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius / 2, paint);
        // The circle is painted first so the text drawn by super.onDraw appears over it.
        super.onDraw(canvas);
    }
}
