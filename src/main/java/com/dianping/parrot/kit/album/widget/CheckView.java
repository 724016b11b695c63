package com.dianping.parrot.kit.album.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round check mark in a corner of an album picture: a white ring when unchecked, an orange
 * disc with a white tick when checked, faded when disabled.
 */
public class CheckView extends View {

    public static final int SIZE_DP = 24;
    public static final int COLOR_CHECKED = 0xFFFF6633;

    public boolean mChecked;
    public boolean mEnabled = true;
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float mDensity;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (SIZE_DP * mDensity);
        setMeasuredDimension(size, size);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mEnabled != enabled) {
            mEnabled = enabled;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float c = getWidth() / 2f;
        float r = c - 2 * mDensity;
        setAlpha(mEnabled ? 1f : 0.5f);
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(COLOR_CHECKED);
            canvas.drawCircle(c, c, r, mPaint);
            mPaint.setColor(0xFFFFFFFF);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * mDensity);
            canvas.drawLine(c - r / 2, c, c - r / 8, c + r / 3, mPaint);
            canvas.drawLine(c - r / 8, c + r / 3, c + r / 2, c - r / 3, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x33000000);
            canvas.drawCircle(c, c, r, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * mDensity);
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(c, c, r, mPaint);
        }
    }
}
