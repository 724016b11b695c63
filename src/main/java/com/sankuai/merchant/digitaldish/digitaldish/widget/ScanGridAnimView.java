package com.sankuai.merchant.digitaldish.digitaldish.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Scan mask over the menu picture while it is being recognised: a light grid with a line that
 * sweeps from top to bottom over and over between startScan and stopScan.
 */
public class ScanGridAnimView extends View {

    private static final int GRID_COUNT = 8;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public ScanGridAnimView(Context context) {
        this(context, null);
    }

    public ScanGridAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanGridAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridPaint.setColor(Color.argb(60, 255, 98, 0));
        gridPaint.setStrokeWidth(1f);
        linePaint.setColor(Color.rgb(255, 98, 0));
        linePaint.setStrokeWidth(4f);
    }

    /** Starts the sweep; a running sweep goes on. */
    public void startScan() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopScan() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScan();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float scanY = height * progress;
        // The grid shows only above the sweeping line, as the part already scanned.
        for (int i = 1; i < GRID_COUNT; i++) {
            float x = width * i / (float) GRID_COUNT;
            canvas.drawLine(x, 0, x, scanY, gridPaint);
            float y = height * i / (float) GRID_COUNT;
            if (y <= scanY) {
                canvas.drawLine(0, y, width, y, gridPaint);
            }
        }
        canvas.drawLine(0, scanY, width, scanY, linePaint);
    }
}
