/*
 * Draws a moving horizontal shine across skeleton rectangles. The animator loops a fraction from 0
 * to 1 every 2600 ms, and each update stores it in radio and invalidates the container. On redraw,
 * onDrawRect gives the paint a LinearGradient cached per paint color and shifts it sideways in
 * proportion to radio. Rectangles taller than one eleventh of the screen height get no shader and
 * stay flat.
 */
package com.meituan.android.mrn.component.skeleton.anim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.SparseArray;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MrnSkeletonNeonAnim extends MrnSkeletonAnim {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Matrix matrix;
    /**
     * Latest animated fraction, from 0 to 1. It is written by onSkeletonAnimUpdate and read by
     * onDrawRect to position the gradient.
     */
    public float radio;
    /**
     * Gradients keyed by the paint's ARGB color value. Each gradient keeps the coordinates from
     * the container size measured when it was created, and only its local matrix changes
     * afterwards.
     */
    public SparseArray<LinearGradient> linearGradientSparseArray;

    static {
        Paladin.c(-8609117524927760896L);
    }

    public MrnSkeletonNeonAnim(View view) {
        super(view);
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3411422)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3411422);
            return;
        }
        // These fields are assigned only after super has already called getAnimator, which does
        // not touch them.
        this.matrix = new Matrix();
        this.linearGradientSparseArray = new SparseArray<>();
    }

    // Darkens each RGB channel by offset * 6, each channel wrapping within a byte; alpha is forced opaque.
    private int getColorOffsetResult(int color, int offset) {
        Object[] objArr = {new Integer(color), new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14319482)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14319482)).intValue();
        }
        int result_r = Color.red(color);
        int result_g = Color.green(color);
        int result_b = Color.blue(color);
        // Each channel drops by 6 per offset step. For example, 0xFF808080 with offset 1 gives
        // 0xFF7A7A7A, and with offset 2 gives 0xFF747474. A channel value of 5 with offset 1 wraps
        // to 255.
        int offset_r = offset * 6;
        int offset_g = offset * 6;
        int offset_b = offset * 6;
        // Subtraction binds tighter than &, so the blue term is 255 & (b - offset_b). The OR with
        // -16777216 sets alpha to 0xFF.
        return 255 & result_b - offset_b | -16777216 | ((255 & (result_g - offset_g)) << 8) | ((255 & (result_r - offset_r)) << 16);
    }

    private int getScreenHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9486524)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9486524)).intValue();
        }
        // Returns the display height in pixels, not the container's height.
        return container.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public ValueAnimator getAnimator() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12795890)) {
            return (ValueAnimator) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12795890);
        }
        // The fraction runs 0 to 1 over 2600 ms. Repeat mode 1 restarts from 0 each cycle, and
        // repeat count -1 repeats without end until stop cancels it.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        animator.setDuration(2600);
        animator.setRepeatMode(1);
        animator.setRepeatCount(-1);
        return animator;
    }

    @Override
    public void onDrawRect(Canvas canvas, RectF rectF, Paint paint) {
        Object[] objArr = {canvas, rectF, paint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5689899)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5689899);
            return;
        }
        float h = rectF.height();
        // The screen height is divided as an integer. For example, a 2200 px screen gives 200, so
        // a 201 px tall rectangle is drawn without a shader. Clearing the shader stops a gradient
        // set on this paint for an earlier rectangle from carrying over.
        if (h > ((float) (getScreenHeight() / 11))) {
            paint.setShader(null);
            return;
        }
        // Rectangles drawn with the same paint color share one gradient instance and one sweep
        // position.
        LinearGradient linearGradient = this.linearGradientSparseArray.get(paint.getColor(), null);
        if (linearGradient == null) {
            // The gradient is horizontal: both y values equal the measured height, and x runs from
            // 0 to the measured width. Its six colors are the base, base darkened by 6, by 12, by
            // 12, by 6, then the base again. They are evenly spaced because positions is null, and
            // CLAMP extends the end colors beyond the band.
            LinearGradient tempLinearGradient = new LinearGradient(0.0f, (float) this.container.getMeasuredHeight(), (float) this.container.getMeasuredWidth(), (float) this.container.getMeasuredHeight(), new int[]{paint.getColor(), getColorOffsetResult(paint.getColor(), 1), getColorOffsetResult(paint.getColor(), 2), getColorOffsetResult(paint.getColor(), 2), getColorOffsetResult(paint.getColor(), 1), paint.getColor()}, (float[]) null, Shader.TileMode.CLAMP);
            // On the first draw for a color, the band is shifted 1.3 widths to the left, so it
            // covers from -1.3w to -0.3w and the view shows only the clamped base color. This
            // branch returns without applying radio.
            this.matrix.setTranslate((float) (((double) this.container.getMeasuredWidth()) * -1.3d), 0.0f);
            tempLinearGradient.setLocalMatrix(this.matrix);
            paint.setShader(tempLinearGradient);
            this.linearGradientSparseArray.put(paint.getColor(), tempLinearGradient);
            return;
        }
        // The shift is -1.3w + 2.6w·radio. With w = 1000, radio 0 puts the band at -1300 to -300,
        // radio 0.5 at 0 to 1000 (fully over the view), and radio 1 at 1300 to 2300. The shine
        // therefore sweeps left to right once per cycle.
        this.matrix.setTranslate((float) ((((double) this.container.getMeasuredWidth()) * -1.3d) + (((double) this.container.getMeasuredWidth()) * 2.6d * ((double) this.radio))), 0.0f);
        linearGradient.setLocalMatrix(this.matrix);
        paint.setShader(linearGradient);
    }

    @Override
    public void onSkeletonAnimUpdate(ValueAnimator animator) {
        Object[] objArr = {animator};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7260476)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7260476);
            return;
        }
        // postInvalidate can be called from any thread. It schedules a redraw in which onDrawRect
        // reads the new radio.
        this.radio = animator.getAnimatedFraction();
        this.container.postInvalidate();
    }
}
