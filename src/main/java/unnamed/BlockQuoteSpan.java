/*
 * Leading-margin span that takes no indent and instead draws a filled bar through the vertical
 * middle of each line. It uses its own copy of the text paint, restyled by the theme.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public class BlockQuoteSpan implements LeadingMarginSpan {
    private final Rect bounds = SpanObjects.rect();
    private final Paint paint = SpanObjects.paint();
    private final io.noties.markwon.core.b theme;

    public BlockQuoteSpan(@NonNull io.noties.markwon.core.b theme) {
        this.theme = theme;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // For example, top 10 and bottom 30 put the bar's center at 20.
        int centerY = ((bottom - top) / 2) + top;
        // Working on a copy means the theme's styling never changes the paint the caller passed
        // in.
        this.paint.set(paint);
        this.theme.f(this.paint);
        // Half of the rounded stroke width
        int strokeWidth = (int) ((((int) (this.paint.getStrokeWidth() + 0.5f)) / 2.0f) + 0.5f);
        int right;
        // In left-to-right text the bar runs from x to the canvas edge; otherwise it ends at x and
        // starts one canvas width to the left.
        if (dir > 0) {
            right = canvas.getWidth();
        } else {
            right = x;
            x -= canvas.getWidth();
        }
        this.bounds.set(x, centerY - strokeWidth, right, centerY + strokeWidth);
        canvas.drawRect(this.bounds, this.paint);
    }

    @Override
    public int getLeadingMargin(boolean z) {
        return 0;
    }
}
