/*
 * Draws a filled circle centred in the view and animates its radius back and forth between two
 * values. setBallRadius stores the range and snaps the drawn radius to its start, startAnimation
 * feeds that range to a ValueAnimator whose updates write currentRadius and invalidate, and onDraw
 * paints a circle of that radius. The paint gets a diagonal linear gradient the first time the
 * view is measured. stopAnimation detaches listeners, cancels and returns to startRadius. Each
 * method first offers its call to PatchProxy and skips its own body when that dispatch takes it.
 */
package com.sankuai.waimai.ugc.creator.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DynamicBall extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Paint paint;
    public ValueAnimator animator;
    /**
     * Radius onDraw paints with; written by animator updates and by stopAnimation, and 0 until one
     * of them runs.
     */
    public float currentRadius;
    public float startRadius;
    public float endRadius;
    /**
     * Set once setupGradient has run, so onMeasure builds the gradient only on the first pass.
     */
    public boolean shaderReady;

    static {
        com.meituan.android.paladin.a.c(-3431583871250259667L);
    }

    public DynamicBall(Context context) {
        super(context);
        Object[] params = {context};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        // When PatchProxy reports support for this method id, the call goes to accessDispatch and
        // the normal body is skipped; every method here opens with the same guard.
        if (PatchProxy.isSupport(params, this, quickRedirect, 6256697)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 6256697);
            return;
        }
        this.currentRadius = 0.0f;
        this.shaderReady = false;
        init();
    }

    private void init() {
        Object[] params = new Object[0];
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 15383908)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 15383908);
            return;
        }
        Paint newPaint = new Paint();
        this.paint = newPaint;
        newPaint.setAntiAlias(true);
        this.paint.setDither(true);
        ValueAnimator valueAnimator = new ValueAnimator();
        this.animator = valueAnimator;
        valueAnimator.setDuration(1000L);
        // Repeat mode 2 is REVERSE and count -1 is INFINITE, so the radius runs start to end to
        // start without stopping, each leg taking 1000 ms.
        this.animator.setRepeatMode(2);
        this.animator.setRepeatCount(-1);
    }

    private void setupGradient() {
        Object[] params = new Object[0];
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 3779623)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 3779623);
            return;
        }
        // The gradient spans the measured box from top-left to bottom-right, with CLAMP holding
        // the end colours beyond it; because it is built once, a later size change keeps this
        // first gradient.
        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight(), -7859, -15539, Shader.TileMode.CLAMP);
        this.paint.setShader(linearGradient);
        this.shaderReady = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] params = {Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 8813174)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 8813174);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so the measured width and height used by setupGradient are
        // already set.
        if (!this.shaderReady) {
            setupGradient();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] params = {canvas};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 8358469)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 8358469);
            return;
        }
        super.onDraw(canvas);
        // Centre is half the measured size: a 200x100 view with radius 30 draws at (100, 50).
        canvas.drawCircle(((float) getMeasuredWidth()) / 2.0f, ((float) getMeasuredHeight()) / 2.0f, this.currentRadius, this.paint);
    }

    public void startAnimation() {
        Object[] params = new Object[0];
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 12930092)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 12930092);
            return;
        }
        // Clears the listener from any earlier start, so repeated calls never stack update
        // listeners, and resets the radius before the new run.
        stopAnimation();
        // The range is read now; a later setBallRadius stops the animation rather than changing
        // this one.
        this.animator.setFloatValues(this.startRadius, this.endRadius);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // getAnimatedValue returns a boxed Float, unboxed into the static helper.
                DynamicBall.updateCurrentRadius(DynamicBall.this, (Float) valueAnimator.getAnimatedValue());
                DynamicBall.this.invalidate();
            }
        });
        this.animator.start();
    }

    public void stopAnimation() {
        Object[] params = new Object[0];
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 13166288)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 13166288);
            return;
        }
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.removeAllUpdateListeners();
            this.animator.removeAllListeners();
            this.animator.cancel();
        }
        // Invalidating here makes a stopped ball redraw at its start radius right away.
        this.currentRadius = this.startRadius;
        invalidate();
    }

    public void setBallRadius(float startRadius, float endRadius) {
        Object[] params = {Float.valueOf(startRadius), Float.valueOf(endRadius)};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 9515695)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 9515695);
            return;
        }
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        // A new range halts any running animation, so the caller must call startAnimation again to
        // see it move.
        stopAnimation();
    }

    /**
     * Static writer used by the update listener; returns the value it stored.
     */
    public static float updateCurrentRadius(DynamicBall ball, float radius) {
        ball.currentRadius = radius;
        return radius;
    }
}
