/*
 * Draws a text, such as a list marker, in the leading margin of a paragraph and reserves room for
 * it. Before layout, measureSpans sets each span's width using the TextView's paint.
 * getLeadingMargin then reserves the larger of that width and theme.h(). drawLeadingMargin draws
 * the text on the span's first line, placed by text direction, and updates the stored width for
 * the next layout.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.widget.TextView;

@SuppressWarnings("WeakerAccess")
public class TextIndentSpan implements LeadingMarginSpan {

    private final Paint paint;
    private final io.noties.markwon.core.b theme;
    private final String text;

    private int measuredWidth;

    public TextIndentSpan(@NonNull io.noties.markwon.core.b theme, @NonNull String text) {
        this.paint = PaintFactory.create();
        this.theme = theme;
        this.text = text;
    }

    public static void measureSpans(@NonNull TextView view, @NonNull CharSequence charSequence) {

        if (!(charSequence instanceof Spanned)) {
            return;
        }

        final Spanned spanned = (Spanned) charSequence;
        final TextIndentSpan[] spans = spanned.getSpans(0, charSequence.length(), TextIndentSpan.class);
        if (spans != null) {
            final TextPaint paint = view.getPaint();
            for (TextIndentSpan span : spans) {
                // Adding 0.5 before the int cast rounds to the nearest pixel, so 12.6 becomes 13.
                final int w = (int) (paint.measureText(span.text) + .5F);
                span.measuredWidth = w;
            }
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return Math.max(measuredWidth, theme.h());
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        if (first) {
            if (SpanUtils.isSpanStart(start, text, this)) {
                this.paint.set(paint);

                theme.e(this.paint);

                final int w = (int) (this.paint.measureText(this.text) + .5F);
                final int px = theme.h();
                final int width = w > px ? w : px;
                // Storing 0 when the text fits lets getLeadingMargin fall back to theme.h().
                if (w > px) {
                    measuredWidth = width;
                } else {
                    measuredWidth = 0;
                }

                // calculate initial spaces
                final int xStart;
                // Take a margin width of 40 and a text width of 30: left to right from x 0, the
                // text starts at 10 and ends at the margin edge 40; right to left from x 300, it
                // starts at 270 and ends at x.
                if (dir > 0) {
                    xStart = x + dir * width - w;
                } else {
                    xStart = x + dir * width + (width - w);
                }

                canvas.drawText(this.text, xStart, baseline, this.paint);
            }
        }
    }
}
