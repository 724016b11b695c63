package com.meituan.android.yoda.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The "refresh" icon of a page whose data failed to load: an open circle with an arrow head, in
 * one colour, sized to its bounds.
 */
public class RefreshDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path arrow = new Path();
    /** While running the icon turns once a second, as a page's data is being loaded again. */
    private boolean running;
    private long runningSince;

    public RefreshDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF999999);
    }

    public RefreshDrawable setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    public RefreshDrawable withColor(int color) {
        return setColor(color);
    }

    public void setRunning(boolean running) {
        if (this.running != running) {
            this.running = running;
            runningSince = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    public void setRotating(boolean rotating) {
        setRunning(rotating);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        float radius = size / 2f - stroke * 1.5f;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int saved = canvas.save();
        if (running) {
            canvas.rotate(((SystemClock.uptimeMillis() - runningSince) % 1000L) * 360f / 1000f, cx, cy);
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(oval, -60, 300, false, paint);
        // Arrow head at the open end of the arc (at -60 degrees), pointing along the circle.
        double angle = Math.toRadians(-60);
        float ex = cx + (float) (radius * Math.cos(angle));
        float ey = cy + (float) (radius * Math.sin(angle));
        arrow.reset();
        arrow.moveTo(ex - stroke * 2, ey - stroke);
        arrow.lineTo(ex + stroke, ey - stroke * 0.5f);
        arrow.lineTo(ex, ey + stroke * 2);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(arrow, paint);
        canvas.restoreToCount(saved);
        if (running) {
            invalidateSelf();
        }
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
