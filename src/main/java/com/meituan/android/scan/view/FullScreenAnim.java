/*
 * Draws a scan-line drawable that sweeps down a frame rectangle while it fades in, holds and fades
 * out, then repeats the cycle until stopped. start3 builds the animators once, wires their update
 * listeners to the offsetY and alpha fields, and starts a set whose end listener restarts it while
 * animating is true. onDraw reads those fields to place and fade the drawable. setFrame supplies
 * the rectangle onDraw positions against, while the frame passed to start3 only sets the sweep
 * length. stop clears the flag, ends the set, detaches the listeners and resets the line to
 * invisible.
 */
package com.meituan.android.scan.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public final class FullScreenAnim extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8517776253057658677L);
    }
    public static final String TAG = FullScreenAnim.class.getSimpleName();

    /**
     * Current drawable alpha in the range 0 to 255, written by alphaListener.
     */
    public int alpha;
    /**
     * Extra px the line reaches past each side of the frame; the constructor sets it to 0.
     */
    public int horizontalInset;
    /**
     * True from start3 until stop; the set's end listener restarts the set only while this is
     * true.
     */
    public boolean animating;
    /**
     * Distance in px of the line's centre below frame.top, running from 0 to the frame height.
     */
    public int offsetY;
    public AnimatorSet animatorSet;
    public ValueAnimator sweepAnimator;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator holdAnimator;
    public ValueAnimator fadeOutAnimator;
    public ValueAnimator resetAnimator;
    public ValueAnimator.AnimatorUpdateListener offsetListener;
    public ValueAnimator.AnimatorUpdateListener alphaListener;
    public Paint paint;
    public Drawable drawable;
    public Rect bounds;
    public Rect frame;
    /**
     * Height of the line drawable in px, from 72 dp.
     */
    public int lineHeight;

    public FullScreenAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = FullScreenAnim.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3652821)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3652821);
            return;
        }
        offsetListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only this listener calls invalidate, so an alpha change made by alphaListener is
                // drawn on the next redraw triggered by the sweep.
                offsetY = (int) animation.getAnimatedValue();
                invalidate();
            }
        };
        alphaListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (int) animation.getAnimatedValue();
            }
        };
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawable = getResources().getDrawable(a.d(R.drawable.mtscan_scanner_line));
        bounds = new Rect();
        // For example, at a density of 3.0 this gives 216 px.
        lineHeight = dpToPx(72);
        horizontalInset = 0;
    }
    public void setFrame(Rect frame) {
        this.frame = frame;
    }

    private void createAnimators(Rect frame) {
        Object[] objArr = {frame};
        ChangeQuickRedirect changeQuickRedirect = FullScreenAnim.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 69380)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 69380);
            return;
        }
        // Animators are built only once per view, so a later start3 with a frame of a different
        // height keeps the first sweep length.
        if (null != sweepAnimator) {
            return;
        }

        // The sweep covers the frame height; for example, a frame from top 200 to bottom 800 gives
        // offsets 0 to 600 over 1200 ms.
        sweepAnimator = ValueAnimator.ofInt(0, frame.bottom - frame.top);
        sweepAnimator.setDuration(1200);

        fadeInAnimator = ValueAnimator.ofInt(0, 255);
        fadeInAnimator.setDuration(250);

        holdAnimator = ValueAnimator.ofInt(255, 255);
        holdAnimator.setDuration(700);

        fadeOutAnimator = ValueAnimator.ofInt(255, 0);
        fadeOutAnimator.setDuration(250);
        // The reset animator has no update listener, so it only adds 2 ms to the chain, and alpha
        // stays 0 after the fade-out.
        resetAnimator = ValueAnimator.ofInt(0, 0);
        resetAnimator.setDuration(2);

        animatorSet = new AnimatorSet();
        // The alpha chain runs 250 + 700 + 250 + 2 = 1202 ms while the sweep runs beside it for
        // 1200 ms. The line is fully visible from 250 to 950 ms, about 21% to 79% of the way down.
        animatorSet.playSequentially(fadeInAnimator, holdAnimator, fadeOutAnimator,
                resetAnimator);
        animatorSet.playTogether(sweepAnimator);
    }

    public int dpToPx(int dp) {
        Object[] objArr = {new Integer(dp)};
        ChangeQuickRedirect changeQuickRedirect = FullScreenAnim.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16366211)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16366211);
        }
        // The result is truncated; for example, a density of 1.5 and 5 dp give 7.5, which becomes
        // 7.
        return (int) (getResources().getDisplayMetrics().density * dp);
    }

    public void start3(Rect frame) {
        Object[] objArr = {frame};
        ChangeQuickRedirect changeQuickRedirect = FullScreenAnim.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9266593)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9266593);
            return;
        }
        // A null frame, or a call while already animating, does nothing.
        if (null != frame) {
            if (!animating) {
                createAnimators(frame);

                // Restart the whole sequence each time it ends while still animating
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (animating) {
                            animatorSet.start();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });


                // Listeners are attached here and removed in stop, so each start3 after a stop
                // adds exactly one set of them again.
                sweepAnimator.addUpdateListener(offsetListener);
                fadeInAnimator.addUpdateListener(alphaListener);
                holdAnimator.addUpdateListener(alphaListener);
                fadeOutAnimator.addUpdateListener(alphaListener);

                // The delay also applies to every restart from the end listener, so each cycle is
                // followed by a 500 ms pause with the line at alpha 0.
                animatorSet.setStartDelay(500);
                animatorSet.start();

                // The flag is set after start(); with the 500 ms delay the set cannot end before
                // this line runs.
                animating = true;
                // Both fields are reset so any draw before the first update shows nothing.
                alpha = 0;
                offsetY = 0;
            }
        }
    }

    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FullScreenAnim.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6188036)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6188036);
            return;
        }
        // The flag is cleared first so that an onAnimationEnd fired while the set is stopping does
        // not restart it.
        animating = false;

        // A stop before any start3 only clears the flag.
        if (null == animatorSet) {
            return;
        }

        animatorSet.cancel();
        animatorSet.end();

        sweepAnimator.removeAllUpdateListeners();
        fadeInAnimator.removeAllUpdateListeners();
        holdAnimator.removeAllUpdateListeners();
        fadeOutAnimator.removeAllUpdateListeners();

        animatorSet.removeAllListeners();

        // Zero alpha hides the line on the redraw requested below.
        alpha = 0;
        offsetY = 0;
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = FullScreenAnim.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14155568)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14155568);
            return;
        }
        paint.setColor(Color.WHITE);
        // Centres the line offsetY px below frame.top. For example, with left 40, right 680, top
        // 200, a lineHeight of 216, offsetY 300 and inset 0, the bounds are (40, 392, 680, 608).
        bounds.set(frame.left - horizontalInset, frame.top + offsetY - lineHeight / 2, frame.right
                + horizontalInset, frame.top + lineHeight / 2 + offsetY);
        drawable.setBounds(bounds);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }
}
