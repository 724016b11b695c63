/*
 * Draws a check box as a rounded square centred in its bounds. When the drawable state holds
 * state_checked, the square is filled and a check-mark path is stroked over it; otherwise only the
 * outline is drawn. onBoundsChange derives the square, both stroke widths and the check path from
 * the shorter side of the bounds, and draw reads that geometry together with the flag set by
 * onStateChange. Alpha and colour filter reach both paints, and the box's alpha is combined afresh
 * on each draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CheckBoxDrawable extends Drawable {
    /**
     * Style and colour of this paint are reset on every draw, because they depend on the checked
     * flag.
     */
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Square of side innerSize at the origin; draw translates the canvas to centre it rather than
     * moving the rect.
     */
    private final RectF boxRect = new RectF();

    private final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rebuilt on each bounds change in the same coordinates as boxRect, so the same translation
     * places both.
     */
    private final Path checkPath = new Path();

    private final int checkedColor;
    private final int uncheckedColor;

    private boolean checked;
    /**
     * Drawable-level alpha from 0 to 255, scaled into the box colour's own alpha on each draw.
     */
    private int alpha = 255;

    public CheckBoxDrawable(
            @ColorInt int checkedColor,
            @ColorInt int uncheckedColor,
            @ColorInt int checkColor
    ) {
        this.checkedColor = checkedColor;
        this.uncheckedColor = uncheckedColor;

        checkPaint.setColor(checkColor);
        checkPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Paint.Style boxStyle;
        int boxColor;
        if (checked) {
            boxStyle = Paint.Style.FILL_AND_STROKE;
            boxColor = checkedColor;
        } else {
            boxStyle = Paint.Style.STROKE;
            boxColor = uncheckedColor;
        }
        boxPaint.setStyle(boxStyle);
        boxPaint.setColor(boxColor);
        // Scales the colour's alpha by the drawable alpha with integer maths, e.g. colour alpha
        // 200 and drawable alpha 128 give 200*128/255 = 100.
        boxPaint.setAlpha(Color.alpha(boxColor) * alpha / 255);

        final Rect bounds = getBounds();
        // Centres the square: for 100x60 bounds the side is 60, the stroke 7.5 and innerSize 52.5,
        // so offsetX = 23.75 and offsetY = 3.75, which is exactly half a stroke, so the outline
        // touches the top and bottom edges.
        final float offsetX = (bounds.width() - boxRect.width()) / 2f;
        final float offsetY = (bounds.height() - boxRect.height()) / 2f;
        // Corner radius is an eighth of the inner side, so it scales with the box.
        final float radius = boxRect.width() / 8f;

        // Saving and restoring in finally keeps the translation from leaking into the caller's
        // canvas, even if a draw call throws.
        final int saveCount = canvas.save();
        try {
            canvas.translate(offsetX, offsetY);
            canvas.drawRoundRect(boxRect, radius, radius, boxPaint);
            if (checked) {
                canvas.drawPath(checkPath, checkPaint);
            }
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // The shorter side fixes the box, keeping it square inside non-square bounds.
        final float checkBoxSize = Math.min(bounds.width(), bounds.height());
        final float strokeWidth = checkBoxSize / 8f;
        // Half of a stroke lies outside the rect on each edge, so shrinking by one stroke width
        // keeps the whole outline inside the square.
        final float innerSize = checkBoxSize - strokeWidth;

        boxRect.set(0, 0, innerSize, innerSize);
        boxPaint.setStrokeWidth(strokeWidth);
        checkPaint.setStrokeWidth(strokeWidth);

        // Clears the previous path; without this, each resize would append another check mark.
        checkPath.reset();
        START_POINT.moveTo(checkPath, innerSize);
        MID_POINT.lineTo(checkPath, innerSize);
        END_POINT.lineTo(checkPath, innerSize);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // A null state array is treated as unchecked.
        boolean checked = false;
        if (state != null) {
            for (int stateItem : state) {
                if (android.R.attr.state_checked == stateItem) {
                    checked = true;
                    break;
                }
            }
        }
        // Returns true and requests a redraw only when the flag actually changes.
        if (checked != this.checked) {
            invalidateSelf();
            this.checked = checked;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the host pass state changes such as checked to onStateChange.
        return true;
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the unchecked box is only an outline and alpha may be
        // below 255.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // The box's alpha is applied in draw, where setColor would otherwise reset it.
        this.alpha = alpha;
        // The check paint's colour is set only once, so its alpha can be set here directly.
        checkPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        boxPaint.setColorFilter(colorFilter);
        checkPaint.setColorFilter(colorFilter);
    }

    /**
     * Point stored as fractions of the box side, turned into path coordinates by multiplying by
     * the current innerSize.
     */
    private static class PathPoint {
        final float xRatio;
        final float yRatio;

        PathPoint(float xRatio, float yRatio) {
            this.xRatio = xRatio;
            this.yRatio = yRatio;
        }

        void moveTo(@NonNull Path path, float boxSize) {
            // E.g. START_POINT with innerSize 52.5 lands at about (8.02, 24.06).
            path.moveTo(xRatio * boxSize, yRatio * boxSize);
        }

        void lineTo(@NonNull Path path, float boxSize) {
            path.lineTo(xRatio * boxSize, yRatio * boxSize);
        }
    }

    // Check mark points, as fractions of the box size
    private static final PathPoint START_POINT = new PathPoint(
            22f / 144f,
            66f / 144f
    );
    /**
     * Has the largest y fraction, so with y growing downwards it is the bottom vertex of the
     * check.
     */
    private static final PathPoint MID_POINT = new PathPoint(
            56f / 144f,
            100f / 144f
    );
    private static final PathPoint END_POINT = new PathPoint(
            122f / 144f,
            38f / 144f
    );
}
