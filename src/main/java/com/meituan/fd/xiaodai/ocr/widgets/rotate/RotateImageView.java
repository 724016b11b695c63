package com.meituan.fd.xiaodai.ocr.widgets.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

/**
 * Image view that draws its image turned by an orientation in degrees (0, 90, 180, 270), either at
 * once or turning to it over a short animation.
 */
public class RotateImageView extends TwoStateImageView {

    /** Degrees turned a second while animating. */
    private static final int ANIMATION_SPEED = 270;

    private int currentDegree;
    private int startDegree;
    private int targetDegree;
    private boolean clockwise;
    private boolean animating;
    private long animationStartTime;
    private long animationEndTime;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context) {
        super(context);
    }

    /** Turns the image to degree; with animation it turns there along the shorter way. */
    public void setOrientation(int degree, boolean animation) {
        degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
        if (degree == targetDegree && !animating) {
            return;
        }
        targetDegree = degree;
        if (animation) {
            startDegree = currentDegree;
            animationStartTime = AnimationUtils.currentAnimationTimeMillis();
            int diff = targetDegree - currentDegree;
            diff = diff >= 0 ? diff : 360 + diff;
            diff = diff > 180 ? diff - 360 : diff;
            clockwise = diff >= 0;
            animationEndTime = animationStartTime + Math.abs(diff) * 1000L / ANIMATION_SPEED;
            animating = true;
        } else {
            currentDegree = targetDegree;
            animating = false;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        if (animating) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            if (time < animationEndTime) {
                int deltaTime = (int) (time - animationStartTime);
                int degree = startDegree + ANIMATION_SPEED * (clockwise ? deltaTime : -deltaTime) / 1000;
                currentDegree = degree >= 0 ? degree % 360 : degree % 360 + 360;
                invalidate();
            } else {
                currentDegree = targetDegree;
                animating = false;
            }
        }
        if (currentDegree == 0) {
            super.onDraw(canvas);
            return;
        }
        int saveCount = canvas.save();
        canvas.rotate(-currentDegree, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
