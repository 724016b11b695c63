/*
 * Describes a chat bubble outline as a closed rounded-rectangle path with four equal corner radii.
 * The path is filled with one paint and stroked with another. updateShape rebuilds the path from
 * the view's size and must run before drawShape or drawBorder, which only replay the stored path.
 * applyStyle copies a ShapeStyle into the radius, colors, stroke width and mirror flag, which
 * reach the path at the next updateShape.
 */
package com.sankuai.xm.imui.common.view.shape;

import com.sankuai.xm.chatkit.widget.shape.AbsShape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.meituan.android.paladin.a;

/**
 * 类MessageShape的实现描述： 消息圆角展示
 */
public class MessageShape extends AbsShape {
    static {
        a.c(7998237183482217617L);
    }

    public Paint zonePaint;
    public Paint borderPaint;
    public float cornerRadius; // 默认圆角半径
    public boolean verticalInverse;
    public Path mPath;

    /**
     * Defaults give a 17 px corner radius, a white fill and an antialiased 1 px stroke.
     */
    public MessageShape() {
        cornerRadius = 17;
        verticalInverse = false;
        mPath = new Path();
        this.zonePaint = new Paint();
        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);
        zonePaint.setStyle(Paint.Style.FILL);

        this.borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xAA888888);
        borderPaint.setStrokeWidth(1f);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void updateShape(RectF bounds) {
        mPath.reset();
        // The path is shrunk by the stroke width and later shifted by half of it, because the
        // stroke is centered on the path. For example, 100x40 bounds with a 2 px stroke give a
        // path spanning 1 to 99 and 1 to 39, whose stroke then covers 0 to 100 and 0 to 40.
        float strokeWidth = borderPaint.getStrokeWidth();
        //留一半的空间给边框
        float right = bounds.width() - strokeWidth;
        float bottom = bounds.height() - strokeWidth;
        // Traced clockwise from the left edge: each arcTo sweeps 90 degrees inside a
        // 2*cornerRadius square at one corner, and each lineTo draws the straight edge to the next
        // corner's arc.
        mPath.moveTo(0, cornerRadius);
        mPath.arcTo(new RectF(0, 0, 2 * cornerRadius, 2 * cornerRadius), 180, 90);
        mPath.lineTo(right - cornerRadius, 0);
        mPath.arcTo(new RectF(right - 2 * cornerRadius, 0, right, 2 * cornerRadius), 270, 90);
        mPath.lineTo(right, bottom - cornerRadius);
        mPath.arcTo(new RectF(right - 2 * cornerRadius, bottom - 2 * cornerRadius, right, bottom), 0, 90);
        mPath.lineTo(cornerRadius, bottom);
        mPath.arcTo(new RectF(0, bottom - 2 * cornerRadius, 2 * cornerRadius, bottom), 90, 90);
        mPath.close();
        if (strokeWidth > 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(strokeWidth / 2f, strokeWidth / 2f);
            mPath.transform(matrix);
        }
        // Mirrors the path left to right about the horizontal center of bounds, after the stroke
        // offset has been applied.
        if (verticalInverse){
            Matrix matrix = new Matrix();
            matrix.postScale(-1, 1, bounds.width() / 2f, 0);
            mPath.transform(matrix);
        }
    }

    @Override
    public void drawShape(Canvas canvas) {
        canvas.drawPath(mPath, zonePaint);
    }

    @Override
    public void drawBorder(Canvas canvas) {
        canvas.drawPath(mPath, borderPaint);
    }

    /**
     * Only stores values, so call updateShape afterwards for the radius, stroke width and mirror
     * flag to reach the path; the colors apply at the next draw.
     */
    public void applyStyle(ShapeStyle style) {
        this.cornerRadius = style.cornerRadius;
        this.zonePaint.setColor(style.backgroundColor);
        this.borderPaint.setColor(style.borderColor);
        this.borderPaint.setStrokeWidth(style.borderWidth);
        this.verticalInverse = style.inverseOrientation;
    }

    public static class ShapeStyle {
        public float density = 1; //系统density
        public float borderWidth = 0; //边框width
        public int borderColor = 0; //边框颜色
        public int backgroundColor = Color.WHITE; //背景颜色
        public float cornerRadius = 0;//圆角，单位px
        public boolean inverseOrientation = false;
    }
}
