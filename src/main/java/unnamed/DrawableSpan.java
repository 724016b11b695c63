/*
 * Replaces a run of text with a square drawable whose side is size, positioned relative to the
 * text baseline. setSize resizes the drawable and sets its bounds, getSize reports that side as
 * the span's width, and draw translates the canvas so the square's top sits baselineOffset above
 * the baseline.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class DrawableSpan extends ReplacementSpan {
    private Drawable drawable;
    protected int size;
    protected float baselineOffset;
    protected float offsetX;

    public DrawableSpan(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Until this is called size is 0, so getSize returns 0; each call resizes the drawable already
     * held, not the one passed to the constructor.
     */
    public void setSize(int size) {
        this.size = size;
        if (drawable != null) {
            drawable = DrawableResizer.resize(drawable, size, size);
            drawable.setBounds(0, 0, this.size, this.size);
        }
    }

    @Override
    public void draw(@NonNull  Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull  Paint paint) {
        computeBaselineOffset(paint);
        if (drawable != null) {
            canvas.save();
            canvas.translate(x + offsetX, y - baselineOffset);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * fm is not modified, so the line height is not enlarged to fit the drawable.
     */
    @Override
    public int getSize(@NonNull  Paint paint, CharSequence text, int start, int end, @Nullable  Paint.FontMetricsInt fm) {
        computeBaselineOffset(paint);
        if (drawable != null) {
            return size;
        } else {
            return 0;
        }
    }

    /**
     * The top is placed size * 8 / 9 above the baseline: with size 36 it sits 32 px above the
     * baseline and the bottom 4 px below it.
     */
    private void computeBaselineOffset(Paint paint) {
        baselineOffset = size * 8.0F / 9.0F;
    }
}
