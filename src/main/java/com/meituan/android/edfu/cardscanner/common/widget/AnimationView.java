/*
 * Draws the scanning overlay on top of a camera preview. It paints a translucent mask outside
 * scanRect, an optional thin border, eight corner bars, and a scan-line drawable that sweeps
 * across the rect. onDraw drives everything: on each frame it calls the start method for the
 * current direction, which does nothing while that animator is already running. The animator's
 * updates write animOffset and call invalidate, which leads to the next onDraw. Changing the
 * vertical flag makes the next onDraw stop the running animator and start the other one. Nothing
 * is drawn until setRect supplies a rect, and detaching the view stops the animator.
 */
package com.meituan.android.edfu.cardscanner.common.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public final class AnimationView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Chooses the sweep. When true, a bar as wide as the rect moves from top to bottom using
     * lineDrawable. When false, a bar as tall as the rect moves from the right edge to the left
     * using horizontalLineDrawable.
     */
    public boolean vertical;
    public boolean borderEnabled;
    /**
     * Pixel distance of the scan line from scanRect.top in vertical mode, or from scanRect.right
     * in horizontal mode. It stays below the rect's height or width, because the update listeners
     * fold the end value back to 0.
     */
    public int animOffset;
    /**
     * The one animator that is currently running, or null when none is. Only one direction
     * animates at a time, and the two flags below record which one.
     */
    public ValueAnimator animator;
    public boolean cornerEnabled;
    public int maskColor;
    public int cornerThickness;
    public int cornerLength;
    public int cornerColor;
    public int borderColor;
    /**
     * Read directly by onDraw on every frame. Animator ranges are taken from the rect when an
     * animation starts, so setRect with a different size does not change the range of a sweep that
     * is already running.
     */
    public Rect scanRect;
    public int borderWidth;
    public int cornerOffsetY;
    /**
     * Shift the corner bars inward from the rect's edges: X along the width and Y along the
     * height. They are added on the left and top sides and subtracted on the right and bottom
     * sides.
     */
    public int cornerOffsetX;
    public int linePadding;

    /**
     * In vertical mode, how far the scan line reaches past the rect on each side. In horizontal
     * mode, how far the line is inset from the rect's top and bottom.
     */
    public int lineMargin;
    /**
     * Thickness of the scan line, centred on the current offset. For example, 5 dp at density 2
     * gives 10 px, so with animOffset 100 the vertical line spans top+95 to top+105.
     */
    public int lineHeight;
    public Rect lineBounds;
    public Drawable lineDrawable;
    public Drawable horizontalLineDrawable;

    public boolean verticalAnimating;
    public boolean horizontalAnimating;
    public Paint paint;
    public boolean lineEnabled;

    static {
        a.c(-4051128515364388762L);
    }


    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChangeQuickRedirect changeQuickRedirect = AnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 16197175)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 16197175);
            return;
        }

        cornerEnabled = true;
        vertical = true;
        lineEnabled = true;
        // One Paint is reused for the mask, border and corners, with its colour reset before each
        // group is drawn.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.card_color_black_60);

        horizontalLineDrawable = resources.getDrawable(a.d(R.drawable.card_scanner_horizontal_line));
        lineDrawable = resources.getDrawable(a.d(R.drawable.card_scanner_line));
        lineBounds = new Rect();
        // All sizes are converted to pixels once, here, using the density at construction time.
        // For example, at density 3 a cornerLength of 20 dp becomes 60 px.
        lineHeight = dpToPx(5);
        lineMargin = dpToPx(6);
        cornerThickness = dpToPx(2);
        cornerLength = dpToPx(20);
        borderWidth = dpToPx(1);
        cornerOffsetY = dpToPx(16);
        cornerOffsetX = dpToPx(25);
        // The border starts off, while corners, the scan line and vertical mode start on.
        borderEnabled = false;
        cornerColor = getResources().getColor(R.color.card_corner);
        borderColor = Color.WHITE;
        linePadding = dpToPx(10);

    }

    /**
     * Takes raw pixels, unlike the dp-based defaults. The change shows on the next onDraw, since
     * nothing here requests a redraw.
     */
    public void setCornerPadding(int dx, int dy) {
        this.cornerOffsetX = dx;
        this.cornerOffsetY = dy;
    }

    /**
     * Starts an endless 4-second sweep from 0 to the rect's height. A running horizontal sweep is
     * stopped first. A running vertical sweep is left alone, which makes the repeated calls from
     * onDraw harmless.
     */
    private void startVerticalAnimation(final Rect scanRect) {
        ChangeQuickRedirect changeQuickRedirect = AnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{scanRect}, this, changeQuickRedirect, 11690906)) {
            PatchProxy.accessDispatch(new Object[]{scanRect}, this, changeQuickRedirect, 11690906);
            return;
        }

        if (scanRect == null) {
            return;
        }

        if (horizontalAnimating) {
            stopAnimation();
        }

        if (verticalAnimating) {
            return;
        }

        // For a rect 300 px tall, the animator yields values 0..300, eased in and out, and
        // restarts at 0 on each cycle.
        animator = ValueAnimator.ofInt(0, scanRect.bottom - scanRect.top);
        animator.setDuration(4000);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator ani) {
                animOffset = (Integer) ani.getAnimatedValue();
                // The end value equals the rect's height. It is folded to 0 so the line does not
                // rest on the bottom edge, which matches where the next cycle restarts.
                if (animOffset >= scanRect.bottom - scanRect.top) {
                    animOffset = 0;
                }
                invalidate();
            }
        });
        animator.start();
        // Set only after the animator starts, so the next onDraw call returns at the check above
        // instead of creating a second animator.
        verticalAnimating = true;
    }


    /**
     * Mirror of the vertical start using the rect's width. A running vertical sweep is stopped
     * first, and a running horizontal sweep is kept.
     */
    private void startHorizontalAnimation(final Rect scanRect) {
        ChangeQuickRedirect changeQuickRedirect = AnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{scanRect}, this, changeQuickRedirect, 484842)) {
            PatchProxy.accessDispatch(new Object[]{scanRect}, this, changeQuickRedirect, 484842);
            return;
        }

        if (scanRect == null) {
            return;
        }

        if (verticalAnimating) {
            stopAnimation();
        }

        if (horizontalAnimating) {
            return;
        }

        animator = ValueAnimator.ofInt(0, scanRect.right - scanRect.left);
        animator.setDuration(4000);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator ani) {
                animOffset = (Integer) ani.getAnimatedValue();
                if (animOffset >= scanRect.right - scanRect.left) {
                    animOffset = 0;
                }
                invalidate();
            }
        });
        animator.start();
        horizontalAnimating = true;
    }


    /**
     * The cast truncates toward zero. For example, 5 dp at density 1.5 gives 7.5, which becomes 7
     * px.
     */
    public int dpToPx(int dp) {
        ChangeQuickRedirect changeQuickRedirect = AnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(dp)}, this, changeQuickRedirect, 11561675)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(dp)}, this, changeQuickRedirect, 11561675);
        }

        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Cancels and ends the animator, drops the reference, and clears both flags, so the next
     * onDraw starts a fresh sweep. When no animator exists, it does nothing.
     */
    public void stopAnimation() {
        ChangeQuickRedirect changeQuickRedirect = AnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10805668)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10805668);
            return;
        }

        if (animator == null) {
            return;
        }

        animator.cancel();
        animator.end();
        animator = null;
        verticalAnimating = false;
        horizontalAnimating = false;
    }

    @Override
    public void onDetachedFromWindow() {
        ChangeQuickRedirect changeQuickRedirect = AnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8107238)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8107238);
            return;
        }

        super.onDetachedFromWindow();
        // Stopping here ends the endlessly repeating animator, whose listener would otherwise keep
        // calling invalidate on a view that is no longer shown.
        stopAnimation();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        ChangeQuickRedirect changeQuickRedirect = AnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 12527117)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 12527117);
            return;
        }

        Rect scanRect = this.scanRect;
        if (scanRect == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (vertical) {
            startVerticalAnimation(scanRect);
        } else {
            startHorizontalAnimation(scanRect);
        }


        paint.setColor(maskColor);
        // The mask is four bands: above the rect, to its left, to its right, and below it. Because
        // of the +1 offsets, the clear window covers columns left through right and rows top
        // through bottom inclusive, one pixel wider and taller than the rect itself.
        canvas.drawRect(0, 0, width, this.scanRect.top, paint);
        canvas.drawRect(0, this.scanRect.top, this.scanRect.left, this.scanRect.bottom + 1, paint);
        canvas.drawRect(this.scanRect.right + 1, this.scanRect.top, width, this.scanRect.bottom + 1, paint);
        canvas.drawRect(0, this.scanRect.bottom + 1, width, height, paint);

        // Four bars of borderWidth sit just outside the rect: left, top, right and bottom. The top
        // and bottom bars reach across the corners so the frame closes.
        if (borderEnabled) {
            paint.setColor(borderColor);
            canvas.drawRect(scanRect.left - borderWidth,
                    scanRect.top - borderWidth,
                    scanRect.left,
                    scanRect.bottom + borderWidth,
                    paint);

            canvas.drawRect(scanRect.left - borderWidth,
                    scanRect.top - borderWidth,
                    scanRect.right + borderWidth,
                    scanRect.top,
                    paint);

            canvas.drawRect(scanRect.right,
                    scanRect.top - borderWidth,
                    scanRect.right + borderWidth,
                    scanRect.bottom + borderWidth,
                    paint);

            canvas.drawRect(scanRect.left - borderWidth,
                    scanRect.bottom,
                    scanRect.right + borderWidth,
                    scanRect.bottom + borderWidth,
                    paint);
        }


        // Each corner gets two bars, one along each edge, cornerLength long and cornerThickness
        // thick, moved inward by the corner offsets. For example, with left 100, top 200,
        // thickness 4, length 40 and offsets 50/32, the top-left horizontal bar spans x 146..186
        // and y 228..232.
        if (cornerEnabled) {
            paint.setColor(cornerColor);
            canvas.drawRect(scanRect.left - cornerThickness + cornerOffsetX,
                    scanRect.top - cornerThickness + cornerOffsetY,
                    scanRect.left + cornerLength - cornerThickness + cornerOffsetX,
                    scanRect.top + cornerOffsetY,
                    paint);

            // scanRect.left + cornerThickness - cornerThickness reduces to scanRect.left +
            // cornerOffsetX. This makes the vertical bar exactly cornerThickness wide, for example
            // x 146..150 in the case above.
            canvas.drawRect(scanRect.left - cornerThickness + cornerOffsetX,
                    scanRect.top - cornerThickness + cornerOffsetY,
                    scanRect.left + cornerThickness - cornerThickness + cornerOffsetX,
                    scanRect.top + cornerLength - cornerThickness + cornerOffsetY,
                    paint);

            canvas.drawRect(scanRect.right - cornerLength + cornerThickness - cornerOffsetX,
                    scanRect.top - cornerThickness + cornerOffsetY,
                    scanRect.right + cornerThickness - cornerOffsetX,
                    scanRect.top + cornerOffsetY,
                    paint);

            canvas.drawRect(scanRect.right - cornerOffsetX,
                    scanRect.top - cornerThickness + cornerOffsetY,
                    scanRect.right + cornerThickness - cornerOffsetX,
                    scanRect.top + cornerLength - cornerThickness + cornerOffsetY,
                    paint);

            canvas.drawRect(scanRect.left - cornerThickness + cornerOffsetX,
                    scanRect.bottom - cornerLength + cornerThickness - cornerOffsetY,
                    scanRect.left + cornerOffsetX,
                    scanRect.bottom + cornerThickness - cornerOffsetY,
                    paint);

            canvas.drawRect(scanRect.left - cornerThickness + cornerOffsetX,
                    scanRect.bottom - cornerOffsetY,
                    scanRect.left + cornerLength - cornerThickness + cornerOffsetX,
                    scanRect.bottom + cornerThickness - cornerOffsetY,
                    paint);

            canvas.drawRect(scanRect.right - cornerLength + cornerThickness - cornerOffsetX,
                    scanRect.bottom - cornerOffsetY,
                    scanRect.right + cornerThickness - cornerOffsetX,
                    scanRect.bottom + cornerThickness - cornerOffsetY,
                    paint);

            canvas.drawRect(scanRect.right - cornerOffsetX,
                    scanRect.bottom - cornerLength + cornerThickness - cornerOffsetY,
                    scanRect.right + cornerThickness - cornerOffsetX,
                    scanRect.bottom + cornerThickness - cornerOffsetY,
                    paint);
        }


        // In vertical mode, the bar spans the rect's width plus lineMargin on each side, at top +
        // animOffset. In horizontal mode, it spans the rect's height minus lineMargin at each end
        // and moves left from the right edge as animOffset grows.
        if (lineEnabled) {
            if (vertical) {
                lineBounds.set(scanRect.left - lineMargin, scanRect.top + animOffset - lineHeight / 2,
                        scanRect.right + lineMargin, scanRect.top + lineHeight / 2 + animOffset);
                lineDrawable.setBounds(lineBounds);
                lineDrawable.draw(canvas);
            } else {
                lineBounds.set(scanRect.right - animOffset - lineHeight / 2, scanRect.top + lineMargin,
                        scanRect.right - animOffset + lineHeight / 2, scanRect.bottom - lineMargin);
                horizontalLineDrawable.setBounds(lineBounds);
                horizontalLineDrawable.draw(canvas);
            }
        }
    }

    /**
     * Keeps the given Rect by reference and requests no redraw, so the rect appears on the next
     * onDraw.
     */
    public void setRect(Rect scanRect) {
        this.scanRect = scanRect;
    }

    @Override
    public void invalidate() {
        ChangeQuickRedirect changeQuickRedirect = AnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7547035)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7547035);
            return;
        }

        super.invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * Like the other setters here, this changes only a field, and the result shows on the next
     * onDraw.
     */
    public void setBorderEnable(boolean enableDrawBorder) {
        borderEnabled = enableDrawBorder;
    }

    public void setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
    }

    public void setEnableDrawCorner(boolean enableDrawCorner) {
        this.cornerEnabled = enableDrawCorner;
    }
}
