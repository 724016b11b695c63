package com.meituan.android.yoda.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round checkbox that animates between its states: checking shrinks the grey floor ring away,
 * bounces the filled circle and then draws the tick stroke by stroke; unchecking grows the floor
 * back. The three animators report each frame through the Smoothcheckbox*UpdateListener classes.
 */
public class YodaSmoothCheckbox extends View implements Checkable {

    private static final long DURATION = 300;
    private static final int COLOR_CHECKED = Color.parseColor("#FFC300");
    private static final int COLOR_FLOOR = Color.parseColor("#DFDFDF");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private final Path tickSegment = new Path();

    private boolean checked;
    /** The grey floor ring: 1 shows it whole (a ring a tenth of the radius wide), 0 not at all. */
    private float floorScale = 1f;
    /** The size of the checked circle, 0 to 1 (above 1 while it bounces). */
    private float scale = 0f;
    /** How much of the tick is drawn, 0 to 1. */
    private float tickProgress = 0f;
    private ValueAnimator floorAnimator;
    private ValueAnimator scaleAnimator;
    private ValueAnimator tickAnimator;

    public YodaSmoothCheckbox(Context context) {
        this(context, null);
    }

    public YodaSmoothCheckbox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YodaSmoothCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(Color.WHITE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public static void updateFloorScale(YodaSmoothCheckbox checkbox, ValueAnimator animator) {
        checkbox.floorScale = (float) animator.getAnimatedValue();
        checkbox.postInvalidate();
    }

    public static void updateScale(YodaSmoothCheckbox checkbox, ValueAnimator animator) {
        checkbox.scale = (float) animator.getAnimatedValue();
        checkbox.postInvalidate();
    }

    public static void updateTickProgress(YodaSmoothCheckbox checkbox, ValueAnimator animator) {
        checkbox.tickProgress = (float) animator.getAnimatedValue();
        checkbox.postInvalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    @Override
    public void toggle() {
        setChecked(!checked, true);
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        cancelAnimators();
        if (!animate) {
            floorScale = checked ? 0f : 1f;
            scale = checked ? 1f : 0f;
            tickProgress = checked ? 1f : 0f;
            invalidate();
            return;
        }
        if (checked) {
            ValueAnimator floor = floorAnimator = ValueAnimator.ofFloat(1f, 0f);
            floor.setDuration(DURATION * 2 / 3);
            floor.addUpdateListener(SmoothCheckboxFloorUpdateListener.create(this));
            floor.start();
            ValueAnimator bounce = scaleAnimator = ValueAnimator.ofFloat(0f, 1.2f, 1f);
            bounce.setDuration(DURATION);
            bounce.addUpdateListener(SmoothCheckboxScaleUpdateListener.create(this));
            bounce.start();
            ValueAnimator tick = tickAnimator = ValueAnimator.ofFloat(0f, 1f);
            tick.setStartDelay(DURATION);
            tick.setDuration(DURATION);
            tick.addUpdateListener(SmoothCheckboxTickUpdateListener.create(this));
            tick.start();
        } else {
            tickProgress = 0f;
            ValueAnimator shrink = scaleAnimator = ValueAnimator.ofFloat(scale, 0f);
            shrink.setDuration(DURATION);
            shrink.addUpdateListener(SmoothCheckboxScaleUpdateListener.create(this));
            shrink.start();
            ValueAnimator floor = floorAnimator = ValueAnimator.ofFloat(floorScale, 1f);
            floor.setDuration(DURATION);
            floor.addUpdateListener(SmoothCheckboxFloorUpdateListener.create(this));
            floor.start();
        }
    }

    private void cancelAnimators() {
        if (floorAnimator != null) {
            floorAnimator.cancel();
        }
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        if (tickAnimator != null) {
            tickAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        if (floorScale > 0f) {
            paint.setColor(COLOR_FLOOR);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius - radius * 0.1f * floorScale, paint);
        }
        if (scale > 0f) {
            paint.setColor(COLOR_CHECKED);
            // Drawn at 1/1.2 of the bounds at rest, so the bounce to 1.2 stays inside the view.
            canvas.drawCircle(cx, cy, radius * Math.min(scale, 1.2f) / 1.2f, paint);
        }
        if (tickProgress > 0f) {
            tickPaint.setStrokeWidth(radius / 5f);
            tickPath.reset();
            tickPath.moveTo(cx - radius * 0.45f, cy);
            tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tickPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            PathMeasure measure = new PathMeasure(tickPath, false);
            float length = measure.getLength();
            tickSegment.reset();
            measure.getSegment(0f, length * Math.min(tickProgress, 1f), tickSegment, true);
            canvas.drawPath(tickSegment, tickPaint);
        }
    }
}
