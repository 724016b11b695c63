/*
 * Draws a ring-shaped progress indicator: a progress arc swept clockwise from the top and, until
 * the bar is completed, a background arc over the rest of the circle. The constructor sets colors,
 * center gravity and a density-scaled stroke, then builds both stroked paints. onMeasure squares
 * the width to the smaller side and fixes the radius, arc bounds and center that onDraw uses after
 * translating the canvas. setProgress stores a fraction that onDraw turns into degrees. Most
 * methods first offer their arguments to PatchProxy and return early when it reports support.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircularProgressBar extends View {
    /**
     * Colors are packed ARGB ints; the leading FF makes both defaults fully opaque.
     */
    private static final int DEFAULT_PROGRESS_COLOR = 0xFF32B9AA;
    private static final int DEFAULT_PROGRESS_BACKGROUND_COLOR = 0xFFFFFFFF;
    private static final int MAX_ANGLE = 360;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until initProgressPaint runs in the constructor; each color change replaces it with a
     * new Paint.
     */
    public Paint progressPaint;
    public Paint backgroundPaint = new Paint();
    /**
     * Fraction of the circle, 0 to 1 per the setter's contract; stays 0 until setProgress stores
     * another value.
     */
    public float progress;

    public float radius;
    public float centerX;
    public float centerY;

    public int strokeWidth = 10;
    public int padding = 20;

    /**
     * Centered on the origin, not the view, because onDraw translates the canvas to centerX,
     * centerY before drawing.
     */
    public RectF arcBounds = new RectF();

    /**
     * setProgress skips invalidate while this is true; the three-argument constructor clears it at
     * its end.
     */
    public boolean initializing = true;

    public int gravity;
    public int gravityOffsetX = 0;
    public int gravityOffsetY = 0;
    /**
     * True only after setProgress receives a value above 1; the full ring is then drawn in the
     * progress color and the background arc is skipped.
     */
    public boolean completed = false;
    public int progressColor;
    public int progressBackgroundColor;

    static {
        a.c(-5391160155389164530L);
    }

    public CircularProgressBar(Context context) {
        this(context, null);
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = CircularProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6111207)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6111207);
        }
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] args = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = CircularProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9941503)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9941503);
        }
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = CircularProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4995525)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4995525);
            return;
        }
        // Colors are set before strokeWidth is scaled, so these paints still carry the default
        // width of 10; the init calls below rebuild them.
        setProgressColor(DEFAULT_PROGRESS_COLOR);
        setProgressBackgroundColor(DEFAULT_PROGRESS_BACKGROUND_COLOR);

        gravity = Gravity.CENTER;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // Example: density 2 gives strokeWidth 10 and padding 20, so the arc's center line sits
        // 20px inside the square and its 10px stroke stays within the view.
        strokeWidth = (int) (metrics.density * 5);
        padding = 2 * strokeWidth;

        initBackgroundPaint();
        initProgressPaint();

        initializing = false;
    }

    @SuppressLint("NewApi")
    private void updateGravityOffsets(int widthOffset, int heightOffset) {
        Object[] args = {new Integer(widthOffset), new Integer(heightOffset)};
        ChangeQuickRedirect changeQuickRedirect = CircularProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5019333)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5019333);
            return;
        }
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                gravityOffsetX = 0;
                break;

            case Gravity.RIGHT:
                gravityOffsetX = widthOffset;
                break;

            case Gravity.CENTER_HORIZONTAL:
            default:
                gravityOffsetX = widthOffset / 2;
                break;
        }

        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                gravityOffsetY = 0;
                break;

            case Gravity.BOTTOM:
                gravityOffsetY = heightOffset;
                break;

            case Gravity.CENTER_VERTICAL:
            default:
                gravityOffsetY = heightOffset / 2;
                break;
        }
    }

    private void initBackgroundPaint() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CircularProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2645761)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2645761);
            return;
        }
        // A new Paint is built each time, so a color change also picks up the current strokeWidth.
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(progressBackgroundColor);
        backgroundPaint.setStyle(Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    private void initProgressPaint() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CircularProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15472940)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15472940);
            return;
        }
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] args = {canvas};
        ChangeQuickRedirect changeQuickRedirect = CircularProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7291086)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7291086);
            return;
        }

        super.onDraw(canvas);

        canvas.translate(centerX, centerY);

        float currentAngle = getCurrentRotation();
        if (!completed) {
            // Angle 270 is the top of the circle and a negative sweep runs counter-clockwise.
            // Example: progress 0.25 gives 90 degrees, so this sweeps -270 from the top and covers
            // everything the progress arc does not.
            canvas.drawArc(arcBounds, 270, -(MAX_ANGLE - currentAngle), false,
                    backgroundPaint);
        }

        // Sweeps clockwise from the top by progress times 360, or a full 360 when completed,
        // whatever the stored value.
        canvas.drawArc(arcBounds, 270, completed ? MAX_ANGLE : currentAngle,
                false, progressPaint);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        Object[] args = {new Integer(widthSpec), new Integer(heightSpec)};
        ChangeQuickRedirect changeQuickRedirect = CircularProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10731167)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10731167);
            return;
        }

        // Example: a 300 by 400 spec gives min 300, so the view measures 300 wide and keeps its
        // 400 height.
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        final int min = Math.min(width, height);
        setMeasuredDimension(min, height);

        // Continuing, with padding 20 the radius is 130 and arcBounds runs from -130 to 130 on
        // both axes.
        radius = (min * 0.5f) - padding;
        arcBounds.set(-radius, -radius, radius, radius);

        // Only vertical space can be left over, so the horizontal offset is always 0; with center
        // gravity the 100px height surplus gives gravityOffsetY 50, putting the center at 150,
        // 200.
        updateGravityOffsets(0, height - min);
        centerX = (min * 0.5f) + gravityOffsetX;
        centerY = (min * 0.5f) + gravityOffsetY;
    }

    private float getCurrentRotation() {
        return progress * MAX_ANGLE;
    }

    /**
     * Sets the progress. value ranges from [0, 1]
     *
     * @param progress
     */
    public void setProgress(float progress) {
        Object[] args = {new Float(progress)};
        ChangeQuickRedirect changeQuickRedirect = CircularProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5079306)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5079306);
            return;
        }
        // An unchanged value returns early with no redraw.
        if (progress == this.progress)
            return;

        // Exactly 1 keeps completed false, so the background arc is still drawn with a zero sweep;
        // only values above 1 mark the bar completed and are stored as given.
        if (progress == 1) {
            completed = false;
            this.progress = 1;
        } else {
            completed = progress >= 1;
            this.progress = progress;
        }

        if (!initializing)
            invalidate();
    }

    /**
     * Returns the current progress.
     */
    public float getProgress() {
        return this.progress;
    }

    /**
     * Sets the color of the uncovered area of progress bar.
     *
     * @param progressBackgroundColor
     */
    public void setProgressBackgroundColor(final int progressBackgroundColor) {
        Object[] args = {new Integer(progressBackgroundColor)};
        ChangeQuickRedirect changeQuickRedirect = CircularProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12802242)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12802242);
            return;
        }
        this.progressBackgroundColor = progressBackgroundColor;
        initBackgroundPaint();
    }

    /**
     * Sets the color of the covered area of progress bar.
     *
     * @param progressColor
     */
    public void setProgressColor(final int progressColor) {
        Object[] args = {new Integer(progressColor)};
        ChangeQuickRedirect changeQuickRedirect = CircularProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6007162)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6007162);
            return;
        }
        this.progressColor = progressColor;
        // Rebuilds the progress paint with the current strokeWidth, which also requests a redraw.
        initProgressPaint();

    }

}
