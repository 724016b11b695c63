package com.meituan.android.yoda.widget.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.meituan.android.yoda.util.ResourceUtils;

/**
 * A chevron (">" or its turns) drawn as a line in the middle of its bounds, e.g. the arrow of a
 * row that opens another page. The line width is in dp.
 */
public class ArrowDrawable extends Drawable {
    private static final int RIGHT = 0;
    private static final int LEFT = 1;
    private static final int UP = 2;
    private static final int DOWN = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int direction = RIGHT;

    public ArrowDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(ResourceUtils.dp2px(1.0F));
    }

    public ArrowDrawable pointRight() {
        direction = RIGHT;
        return this;
    }

    public ArrowDrawable pointLeft() {
        direction = LEFT;
        return this;
    }

    public ArrowDrawable setLineWidth(float dp) {
        paint.setStrokeWidth(ResourceUtils.dp2px(dp));
        invalidateSelf();
        return this;
    }

    public ArrowDrawable setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float inset = paint.getStrokeWidth();
        float size = Math.min(b.width(), b.height()) / 2.0F - inset;
        if (size <= 0) {
            return;
        }
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float half = size / 2.0F;
        path.reset();
        switch (direction) {
            case LEFT:
                path.moveTo(cx + half, cy - size);
                path.lineTo(cx - half, cy);
                path.lineTo(cx + half, cy + size);
                break;
            case UP:
                path.moveTo(cx - size, cy + half);
                path.lineTo(cx, cy - half);
                path.lineTo(cx + size, cy + half);
                break;
            case DOWN:
                path.moveTo(cx - size, cy - half);
                path.lineTo(cx, cy + half);
                path.lineTo(cx + size, cy - half);
                break;
            default:
                path.moveTo(cx - half, cy - size);
                path.lineTo(cx + half, cy);
                path.lineTo(cx - half, cy + size);
                break;
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
