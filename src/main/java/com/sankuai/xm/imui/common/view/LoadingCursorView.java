/*
 * Draws a thin, endlessly sliding colour band that serves as a loading indicator inside a
 * LinearLayout. The view is measured two screen widths wide and painted as two identical
 * gradients, one per screen width. A repeating ValueAnimator scrolls the content so that a
 * screen-width window slides across this pattern, and the matching first and last colours hide the
 * seam. initAnimator must run before startLoading. stopLoading only sets a flag; at the next cycle
 * boundary the dismiss animator shrinks and fades the band, then cancels both animators and hides
 * the view.
 */
package com.sankuai.xm.imui.common.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.common.util.UiUtils;

public class LoadingCursorView extends View {

    /**
     * Hot-patch hook of the Robust library: when isSupport reports a patch for a method, the call
     * is forwarded to it, and where a return follows, the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by both halves in onDraw, with its shader swapped before each rectangle.
     */
    private Paint paint;

    /**
     * Built in initGradient from the measured size: gradient1 spans the first screen width and
     * gradient2 the second.
     */
    private LinearGradient gradient1;
    private LinearGradient gradient2;

    /**
     * The first and last stops use the same colour, so where one half meets the other there is no
     * visible edge.
     */
    private int[] colors;

    private float[] positions;
    private ValueAnimator animator;
    private ValueAnimator dismissAnimator;
    /**
     * Device width in pixels from UiUtils; it gives half the view width, the scroll range and the
     * split point between the two gradients.
     */
    private int screenWidth;
    /**
     * Read by the main animator at each repeat; true makes it start the dismiss animation.
     */
    private boolean stop;

    /**
     * Chains to the three-argument constructor, where every field is set up.
     */
    public LoadingCursorView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "023bce647abc1f6ced14817325bc0d64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "023bce647abc1f6ced14817325bc0d64");
        }
    }

    public LoadingCursorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "aee8f5922a1b255e54ef2f73736947a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "aee8f5922a1b255e54ef2f73736947a2");
        }
    }

    public LoadingCursorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "78694ac90a53d09abf20926e3a40e1fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "78694ac90a53d09abf20926e3a40e1fa");
            return;
        }
        colors = new int[]{Color.parseColor("#71A7FF"), Color.parseColor("#4FE7FF"), Color.parseColor("#5BFF91"), Color.parseColor("#71A7FF")};
        positions = new float[] {0f, 0.33f, 0.66f, 1f};
        screenWidth = -1;
        stop = false;
        // The animators are not created here; initAnimator reads the layout params, so it must run
        // after the view sits in a LinearLayout.
        screenWidth = UiUtils.getPhoneWidth(getContext());
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Cancels whichever animators are running. The main animator's cancel callback is empty, so
     * the view keeps its current visibility.
     */
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8503b2a512307a1ce566103a6d782eaa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8503b2a512307a1ce566103a6d782eaa");
            return;
        }
        if (dismissAnimator != null && dismissAnimator.isRunning()) {
            dismissAnimator.cancel();
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Shows the band again and restores the 4dp height and full alpha that an earlier dismiss
     * shrank and faded; it needs initAnimator to have run and a LinearLayout parent for the cast.
     */
    public void startLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3b745e46679b42eddb10a0457152bdd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3b745e46679b42eddb10a0457152bdd");
            return;
        }
        stop = false;
        setVisibility(VISIBLE);
        // ValueAnimator.start restarts a running animation, so the guard keeps a repeated call
        // from jumping the sweep back mid-cycle.
        if (!animator.isRunning()) {
            animator.start();
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        lp.height = UiUtils.dp2px(getContext(), 4f);
        setAlpha(1f);
        setLayoutParams(lp);
    }

    /**
     * Only changes visibility; the animators keep running unless cancelled.
     */
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29135d726ca915d45062ec20ff28856b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29135d726ca915d45062ec20ff28856b");
            return;
        }
        setVisibility(GONE);
    }

    /**
     * Nothing stops right away: the current one-second sweep finishes, and the next repeat
     * callback starts the dismiss.
     */
    public void stopLoading() {
        stop = true;
    }

    public void initAnimator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8051d87a19fdde38b806d5950caa578", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8051d87a19fdde38b806d5950caa578");
            return;
        }
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        screenWidth = UiUtils.getPhoneWidth(getContext());
        animator = ValueAnimator.ofInt(0, screenWidth);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "5ff139d9944cc328762f4d73ec45b84f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "5ff139d9944cc328762f4d73ec45b84f");
                    return;
                }
                // Scroll x runs from screenWidth down to 0 in each cycle. With screenWidth 1080, a
                // value of 270 scrolls to x=810, so the window moves from the second half back to
                // the first.
                LoadingCursorView.this.scrollTo(screenWidth - (int) animation.getAnimatedValue(), 0);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "f93df7bfff58e87784014ec5d714b1c5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "f93df7bfff58e87784014ec5d714b1c5");
                    return;
                }
                LoadingCursorView.this.scrollTo(0, 0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "ba3090f0edb1966e21b091198fd7c88e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "ba3090f0edb1966e21b091198fd7c88e");
                    return;
                }
                // Checked only between sweeps, so the exit begins at a cycle boundary.
                if (stop) {
                    dismissAnimator.start();
                }
            }
        });

        // Runs from 1 to 0 in 500 ms; repeatCount 1 matters because the repeat callback, not
        // onAnimationEnd, does the teardown after the first pass.
        dismissAnimator = ValueAnimator.ofFloat(1f, 0f);
        dismissAnimator.setDuration(500);
        dismissAnimator.setRepeatCount(1);
        dismissAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "222bc3210b573e04c371b122bc6eaf9f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "222bc3210b573e04c371b122bc6eaf9f");
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                // Height is multiplied in place, so the shrink compounds from frame to frame and
                // is truncated to int: for example, 12 px times 0.9 gives 10 px on that frame.
                lp.height *= value;
                LoadingCursorView.this.setLayoutParams(lp);
                // Maps value 1..0 to alpha 1..0.5, so the band is half transparent when it
                // disappears.
                LoadingCursorView.this.setAlpha(0.5f + value * 0.5f);
            }
        });

        dismissAnimator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "9c6b76a9875ba27c5d8c079ff9ec1164", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "9c6b76a9875ba27c5d8c079ff9ec1164");
                    return;
                }
                // Stops both animators before hiding, so the second dismiss pass never plays and
                // the sweep no longer scrolls a hidden view.
                dismissAnimator.cancel();
                animator.cancel();
                hideLoading();
            }
        });
    }

    /**
     * Width is fixed at two screen widths whatever the parent's spec, so scrollTo can move a full
     * screen width without running out of content. The gradients are rebuilt here because they
     * depend on the measured size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "28c234aac2473ec9a118a774c85ca3c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "28c234aac2473ec9a118a774c85ca3c7");
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(screenWidth * 2, heightMeasureSpec);
        initGradient();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "36aecc49e546e3594e320c57522ab53d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "36aecc49e546e3594e320c57522ab53d");
            return;
        }
        // The halves share the same stops, so any screen-width window shows one continuous loop.
        super.onDraw(canvas);
        paint.setShader(gradient1);
        canvas.drawRect(0, 0, screenWidth, getHeight(), paint);
        paint.setShader(gradient2);
        canvas.drawRect(screenWidth, 0, getWidth(), getHeight(), paint);
    }

    private void initGradient() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08a4eab52c87434a9fe066911965a7f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08a4eab52c87434a9fe066911965a7f4");
            return;
        }
        // The end points also use the measured height, so each gradient runs diagonally across its
        // half.
        gradient1 = new LinearGradient(0, 0, screenWidth, getMeasuredHeight(), colors , positions , Shader.TileMode.CLAMP);
        gradient2 = new LinearGradient(screenWidth, 0, getMeasuredWidth(), getMeasuredHeight(), colors, positions, Shader.TileMode.CLAMP);
    }
}
