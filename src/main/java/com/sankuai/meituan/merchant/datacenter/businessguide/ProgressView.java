/*
 * A TextView that paints a rounded bar in place of its text. It draws a full-size background bar,
 * then a bar of the same height whose width is the progress fraction of the canvas width. Every
 * constructor sets both paints up once through initPaints.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class ProgressView extends TextView {

    private Paint backgroundPaint;
    private Paint progressPaint;

    /**
     * Draws a half-width bar until setProgress is called.
     */
    private double progress = 0.5;

    private RectF backgroundRect = new RectF();
    private RectF progressRect = new RectF();

    public ProgressView(Context context) {
        super(context);
        initPaints();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public void setProgress(double value) {
        // Values outside 0 to 1 become 0, so 1.5 draws an empty bar; the new value is read on the
        // next draw.
        if (value < 0 || value > 1) {
            value = 0;
        }
        this.progress = value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the TextView's own text is not drawn.
        int height = canvas.getHeight();
        int width = canvas.getWidth();

        backgroundRect.left = 0;
        backgroundRect.top = 0;
        backgroundRect.right = width;
        backgroundRect.bottom = height;
        canvas.drawRoundRect(backgroundRect, 14, 14, backgroundPaint);

        progressRect.left = 0;
        progressRect.top = 0;
        // With width 200 and progress 0.3 the bar ends at 60; the corner radius of 14 is in pixels
        // for both rects.
        progressRect.right = (float) (width * progress);
        progressRect.bottom = height;
        canvas.drawRoundRect(progressRect, 14, 14, progressPaint);
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0xFFE6E6E6);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(0xFF3DC5B6);

    }
}
