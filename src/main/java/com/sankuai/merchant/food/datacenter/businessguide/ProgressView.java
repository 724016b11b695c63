/*
 * Draws a horizontal progress bar behind a TextView's area. onDraw fills a grey rounded track over
 * the whole canvas, then a coloured rounded bar whose width is the progress fraction of the canvas
 * width. Every constructor starts progress at 0.5 and allocates the reused rectangles and paints.
 */
package com.sankuai.merchant.food.datacenter.businessguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class ProgressView extends TextView {
    private Paint backgroundPaint;
    private Paint progressPaint;
    private RectF backgroundRect;
    private RectF progressRect;
    /**
     * Fraction of the width to fill, from 0 to 1.
     */
    private double progress;

    public ProgressView(Context context) {
        super(context);
        this.progress = 0.5;
        this.backgroundRect = new RectF();
        this.progressRect = new RectF();
        this.initPaints();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.progress = 0.5;
        this.backgroundRect = new RectF();
        this.progressRect = new RectF();
        this.initPaints();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.progress = 0.5;
        this.backgroundRect = new RectF();
        this.progressRect = new RectF();
        this.initPaints();
    }

    public void setProgress(double progress) {
        // Values outside 0..1 are reset to 0, not clamped. For example, 1.2 or -0.1 gives an empty
        // bar.
        if(progress < (double)0.0F || progress > (double)1.0F) {
            this.progress = (double)0.0F;
        } else {
            this.progress = progress;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = canvas.getHeight();
        int width = canvas.getWidth();
        this.backgroundRect.left = 0.0F;
        this.backgroundRect.top = 0.0F;
        this.backgroundRect.right = (float)width;
        this.backgroundRect.bottom = (float)height;
        // Both rectangles use a 14 px corner radius on each axis.
        canvas.drawRoundRect(this.backgroundRect, 14.0F, 14.0F, this.backgroundPaint);
        this.progressRect.left = 0.0F;
        this.progressRect.top = 0.0F;
        // For example, a width of 200 and progress of 0.5 gives a right edge of 100.
        this.progressRect.right = (float)((double)width * this.progress);
        this.progressRect.bottom = (float)height;
        canvas.drawRoundRect(this.progressRect, 14.0F, 14.0F, this.progressPaint);
    }

    private void initPaints() {
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        // Fill colours are given as packed ARGB ints.
        this.backgroundPaint.setColor(-1644826);
        this.progressPaint = new Paint();
        this.progressPaint.setStyle(Paint.Style.FILL);
        this.progressPaint.setColor(-12728906);
    }
}
