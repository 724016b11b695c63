/*
 * Draws a stroked circle centred over the base image view, with a radius that follows incoming
 * volume levels. Levels arrive through onVolumeChanged, which posts startRipple to the UI thread.
 * startRipple retargets one shared ValueAnimator from the last target radius to the level times
 * 1.6. Each animation frame stores the value in currentRadius and invalidates the view, so onDraw
 * repaints the ring. Radii are kept in dp and converted to pixels only when drawing, and the ring
 * is painted only while active is true and a paint exists.
 */
package com.meituan.android.yoda.widget.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.meituan.android.paladin.PaladinRegistry;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.util.VolumeMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class VoiceRippleView extends BaseImageView implements ValueAnimator.AnimatorUpdateListener,
        VolumeMonitor.VolumeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinRegistry.register(7304139669256308237L);
    }

    /**
     * Stroke paint built once in initRipple from rippleColor and strokeWidth, so later changes to
     * those fields do not reach it.
     */
    public Paint ripplePaint;
    public long sampleRate;
    /**
     * The only animator, reused for every ripple: startRipple cancels and retargets it instead of
     * creating a new one.
     */
    public ValueAnimator animator;

    // radius of ripple
    public float currentRadius;

    // lastRadius is where the animator starts.
    // targetRadius determines the radius of this round of ripple.
    public float lastRadius;
    public float targetRadius;

    public int rippleColor;
    public float strokeWidth;
    /**
     * Gates drawing in onDraw and starts out false.
     */
    public boolean active;

    public VoiceRippleView(Context context) {
        this(context, null);
        // This patch check runs only after the delegated three-argument constructor has already
        // done the full setup.
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4039465)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4039465);
        }
    }

    public VoiceRippleView(Context context, @Nullable AttributeSet attributeSet) {
        // Passes defStyleAttr 0, so the ripple colour can come only from the attribute set or the
        // default below.
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16525050)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16525050);
        }
    }

    public VoiceRippleView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Each method first asks PatchProxy whether a replacement is registered under its id; if
        // so, accessDispatch runs and the body is skipped. Here that leaves ripplePaint and
        // animator unset, which is why onDraw checks ripplePaint for null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4990853)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4990853);
            return;
        }
        // These defaults must be set before the attribute read and initRipple, because the
        // attribute read falls back to rippleColor and initRipple reads rippleColor, strokeWidth
        // and targetRadius.
        active = false;
        targetRadius = 0.0f;
        lastRadius = 0.0f;
        currentRadius = 0.0f;
        rippleColor = 805291776;
        strokeWidth = 2.0f;
        // The custom colour is read at index 0 of this one-element array. If the attribute is
        // unset, the default assigned above is kept.
        TypedArray rippleAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.yodaVoiceVerifyRippleColor}, i, 0);
        if (rippleAttributes != null) {
            rippleColor = rippleAttributes.getColor(0, rippleColor);
            // The TypedArray is recycled only after the colour has been copied into rippleColor.
            rippleAttributes.recycle();
        }
        initRipple();
    }

    public void setSampleRate(long j) {
        Object[] objArr = {Long.valueOf(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7413484)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7413484);
        } else {
            sampleRate = j;
        }
    }

    public void initRipple() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6210696)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6210696);
            return;
        }
        ripplePaint = new Paint(5);
        // STROKE draws only the ring outline, not a filled disc, and the 2 dp width is converted
        // to pixels once here.
        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setStrokeJoin(Paint.Join.ROUND);
        ripplePaint.setStrokeCap(Paint.Cap.ROUND);
        ripplePaint.setStrokeWidth(ResourceUtils.dpToPx(strokeWidth));
        ripplePaint.setColor(rippleColor);
        // targetRadius is still 0 at this point; startRipple overwrites both end values with
        // setFloatValues before every start.
        animator = ValueAnimator.ofFloat(0.0f, targetRadius);
        animator.setInterpolator(new LinearInterpolator());
        // Each step lasts 200 ms at constant speed, however far apart the two radii are.
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }
        });
        // Frame updates go to this view's onAnimationUpdate, which drives redrawing.
        animator.addUpdateListener(this);
    }

    @Override
    public void onMeasure(int i, int i2) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6749873)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6749873);
            return;
        }
        super.onMeasure(i, i2);
    }

    @Override
    public void onVolumeChanged(final double d) {
        Object[] objArr = {Double.valueOf(d)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13504151)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13504151);
        } else {
            // post queues the retarget onto the view's UI thread, where the animator is cancelled
            // and restarted.
            post(() -> startRipple(this, d));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5251366)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5251366);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The base view draws first, so the ring is painted over it, centred on the middle of the
        // view's own bounds.
        super.onDraw(canvas);
        if (active && ripplePaint != null) {
            // currentRadius is in dp and is converted here; for a level of 50 the ring settles at
            // 80 dp before conversion.
            canvas.drawCircle(((float) width) / 2.0f, ((float) height) / 2.0f, ResourceUtils.dpToPx(currentRadius), ripplePaint);
        }
    }

    // Animates from the previous target radius to a new one scaled from the level.
    public static void startRipple(VoiceRippleView voiceRippleView, double d) {
        Object[] objArr = {voiceRippleView, Double.valueOf(d)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9738900)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9738900);
            return;
        }
        // Cancelling first stops the running step before its end values are replaced.
        voiceRippleView.animator.cancel();
        // The new step starts from the previous target, not from currentRadius. If a 0-to-80 step
        // is cut off at 40 and the next level is 25, the ring jumps to 80 and then shrinks to 40.
        voiceRippleView.lastRadius = voiceRippleView.targetRadius;
        // Level 50 gives 80 and level 0 gives 0, which collapses the ring.
        voiceRippleView.targetRadius = (float) (d * 1.600000023841858d);
        voiceRippleView.animator.setFloatValues(voiceRippleView.lastRadius, voiceRippleView.targetRadius);
        voiceRippleView.animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object[] objArr = {valueAnimator};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8570683)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8570683);
            return;
        }
        // The value is a Float because the animator only ever gets values through ofFloat and
        // setFloatValues; invalidate then schedules onDraw.
        currentRadius = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        invalidate();
    }
}
