/*
 * Custom view that draws progress as a ring: a progress arc sweeping clockwise from the top and a
 * background arc covering the rest. onMeasure sizes the ring from the smaller side and centers the
 * arc bounds on the origin. It also sets the offsets that onDraw translates the canvas by, so
 * drawing depends on a prior measure. The color setters rebuild the matching Paint and redraw.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * Circular progress bar with customizable progress and background color
 */
public class CircularProgressBar extends View {
    private Paint backgroundPaint;
    private Paint progressPaint;
    private RectF arcBounds;

    private final int gravity;

    private int progressColor;
    private int backgroundColor;
    private int strokeWidth = 10;

    private float radius;
    private float offsetX;
    private float offsetY;
    private int gravityOffsetX = 0;
    private int gravityOffsetY = 0;

    //padding
    private int padding = 20;

    //current progress, 1 means full
    private float progress;

    /**
     * initializing is true only while the constructor runs; setProgress skips invalidate during
     * that time.
     */
    private boolean initializing = true,
    //Progress >= 100% = progressBar is full
    fullRotation = false;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //Background paint
        backgroundPaint = new Paint();
        arcBounds = new RectF();

        //Defaults
        setProgressColor(0xff32b9aa);
        setProgressBackgroundColor(Color.WHITE);
        // 5dp in pixels, e.g. 10 px at density 2, which makes padding 20 px.
        strokeWidth = (int) (5 * context.getResources().getDisplayMetrics().density);
        this.gravity = Gravity.CENTER;

        this.padding = (strokeWidth * 2);

        //Values
        initBackgroundPaint();
        initProgressPaint();
        initializing = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.translate(offsetX, offsetY);

        final float rotation = getCurrentRotation();
        // Angles start at 270, the top. With progress 0.25 the rotation is 90: the progress arc
        // sweeps +90 clockwise and the background sweeps -270 the other way, closing the ring.
        if (!fullRotation) {
            canvas.drawArc(arcBounds, 270, -(360 - rotation), false, backgroundPaint);
        }
        canvas.drawArc(arcBounds, 270, fullRotation ? 360 : rotation, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int min = Math.min(width, height);
        // Width is cut to the smaller side while height keeps its size: 200 by 300 gives radius
        // 100 - padding, and the 100 px of vertical slack is split by applyGravity, putting the
        // center at (100, 150).
        setMeasuredDimension(min, height);

        radius = 0.5f * min - padding;
        arcBounds.set(-radius, -radius, radius, radius);

        applyGravity(0, height - min);

        offsetX = 0.5f * min + gravityOffsetX;
        offsetY = 0.5f * min + gravityOffsetY;
    }

    /**
     * Gravity is fixed to CENTER in the constructor, so only the default branches run; onMeasure
     * passes 0 horizontal slack, leaving gravityOffsetX at 0.
     */
    @SuppressLint("NewApi")
	private void applyGravity(int dw, int dh) {
        final int gravity = this.gravity;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                gravityOffsetX = 0;
                break;
            case Gravity.RIGHT:
                gravityOffsetX = dw;
                break;
            default:
                gravityOffsetX = dw / 2;
                break;
        }

        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                gravityOffsetY = 0;
                break;
            case Gravity.BOTTOM:
                gravityOffsetY = dh;
                break;
            default:
                gravityOffsetY = dh / 2;
                break;
        }
    }

    private float getCurrentRotation() {
        return 360 * progress;
    }

    private void initBackgroundPaint() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    private void initProgressPaint() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Set progress to the circularProgressBar
     *
     * @param progress Float value of progress, 1 means full
     */
    public void setProgress(float progress) {
        if (progress != this.progress) {
            // Exactly 1 keeps fullRotation false, giving a 360-degree progress arc and a zero
            // background sweep. Values above 1 set fullRotation, which draws a full ring and skips
            // the background. A repeated value changes nothing and does not redraw.
            if (progress == 1) {
                fullRotation = false;
                this.progress = 1;
            } else {
                fullRotation = progress >= 1 ?
                        true :
                        false;

                this.progress = progress;
            }

            if (!initializing) {
                invalidate();
            }
        }
    }

    /**
     * Set color of progressbar background
     */
    public void setProgressBackgroundColor(int color) {
        this.backgroundColor = color;
        initBackgroundPaint();
    }

    /**
     * Set color of progress
     */
    public void setProgressColor(int color) {
        this.progressColor = color;
        initProgressPaint();
    }
}
