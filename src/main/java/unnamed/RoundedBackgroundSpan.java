/*
 * Replaces a run of text with the same text drawn in textColor over a rounded rectangle of
 * backgroundColor. getSize reports the text width plus horizontalPadding on each side. draw fills
 * the rectangle from the font's ascent to its descent, widened by verticalPadding. It then draws
 * the text shifted right by one horizontal padding and restores the paint's color, size and
 * typeface.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int textColor;
    private final int backgroundColor;
    private final float cornerRadius;
    private final int verticalPadding;
    private final int horizontalPadding;

    public RoundedBackgroundSpan(int textColor, int backgroundColor, float cornerRadius, int verticalPadding, int horizontalPadding) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.verticalPadding = verticalPadding;
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * Casts text to Spanned, so plain text throws ClassCastException. Returns true when this span
     * begins at or before start and ends at or after end - 1; e.g. a span over 2..8 drawn for 2..9
     * passes because 8 >= 8.
     */
    private static boolean isSpanCovering(int start, int end, CharSequence text, Object span) {
        Spanned spanned = (Spanned) text;
        int spanStart = spanned.getSpanStart(span);
        int spanEnd = spanned.getSpanEnd(span);
        return spanStart <= start && spanEnd >= end - 1;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (!isSpanCovering(start, end, text, this)) {
            return;
        }
        int originalTextColor = paint.getColor();
        float originalTextSize = paint.getTextSize();
        Typeface originalTypeface = paint.getTypeface();

        paint.setColor(this.backgroundColor);
        paint.setAntiAlias(true);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // With ascent -30, descent 8, baseline y 100 and verticalPadding 4, the box runs from 66
        // to 112.
        float roundedRectTop = fontMetrics.ascent + y - this.verticalPadding;
        float roundedRectBottom = fontMetrics.descent + y + this.verticalPadding;
        RectF roundedRect = new RectF(
                x,
                roundedRectTop,
                x + measureTextWidth(paint, text, start, end) + this.horizontalPadding + this.horizontalPadding,
                roundedRectBottom
        );
        canvas.drawRoundRect(roundedRect, this.cornerRadius, this.cornerRadius, paint);

        paint.setColor(this.textColor);
        canvas.drawText(text, start, end, x + this.horizontalPadding, y, paint);

        paint.setColor(originalTextColor);
        paint.setTextSize(originalTextSize);
        paint.setTypeface(originalTypeface);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Typeface originalTypeface = paint.getTypeface();
        float width = paint.measureText(text, start, end) + this.horizontalPadding + this.horizontalPadding;
        paint.setTypeface(originalTypeface);
        return (int) width;
    }

    private float measureTextWidth(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
