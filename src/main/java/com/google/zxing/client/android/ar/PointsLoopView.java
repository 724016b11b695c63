package com.google.zxing.client.android.ar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "uploading" indicator of the AR scan: a row of three dots, lit one after another while the
 * loop runs.
 */
public class PointsLoopView extends View {
    private static final int POINTS = 3;
    private static final long STEP_MS = 300L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lit;
    private boolean looping;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (looping) {
                lit = (lit + 1) % POINTS;
                invalidate();
                postDelayed(this, STEP_MS);
            }
        }
    };

    public PointsLoopView(Context context) {
        this(context, null);
    }

    public PointsLoopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoop() {
        if (!looping) {
            looping = true;
            lit = 0;
            postDelayed(step, STEP_MS);
            invalidate();
        }
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(step);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float radius = Math.min(h / 2f, w / (POINTS * 3f));
        float gap = (w - POINTS * 2 * radius) / (POINTS + 1);
        for (int i = 0; i < POINTS; i++) {
            paint.setColor(looping && i == lit ? 0xFFFFFFFF : 0x80FFFFFF);
            float cx = gap * (i + 1) + radius * (2 * i + 1);
            canvas.drawCircle(cx, h / 2f, radius, paint);
        }
    }
}
