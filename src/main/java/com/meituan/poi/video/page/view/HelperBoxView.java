package com.meituan.poi.video.page.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * The help box of a shooting step: a dashed box in the middle of the preview that shows where
 * the step's subject should sit, with the step's bubble text above it. clear() hides it.
 */
public class HelperBoxView extends View {

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float density;

    private boolean boxShown;
    private String bubble;

    public HelperBoxView(Context context) {
        this(context, null);
    }

    public HelperBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * density);
        boxPaint.setColor(Color.WHITE);
        boxPaint.setPathEffect(new DashPathEffect(new float[]{8 * density, 6 * density}, 0));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the box with the bubble text above it; an empty text shows the box alone. */
    public void showHelpBox(String bubble) {
        this.bubble = bubble;
        boxShown = true;
        invalidate();
    }

    public void clear() {
        boxShown = false;
        bubble = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!boxShown || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The box covers 70% of the width and half of the height, centred.
        float w = getWidth() * 0.7f;
        float h = getHeight() * 0.5f;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        box.set(left, top, left + w, top + h);
        canvas.drawRect(box, boxPaint);
        if (!TextUtils.isEmpty(bubble)) {
            canvas.drawText(bubble, box.centerX(), box.top - textPaint.getTextSize(), textPaint);
        }
    }
}
