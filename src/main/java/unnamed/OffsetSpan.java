/*
 * A replacement span that draws nothing and only reserves room in a line of text. getSize reports
 * the stored width, widened by offsets 0 and 2, as the horizontal advance. It also fills the font
 * metrics so the span stands the stored ascent, raised by offsets 1 and 3, above the baseline with
 * nothing below it. The offsets count only when hasOffsets finds exactly four values with at least
 * one non-zero.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OffsetSpan extends ReplacementSpan implements InlineSpanMarker {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Offsets 0 and 2 widen the span, offsets 1 and 3 raise its ascent.
    public int[] offsets;
    /**
     * Stored and returned by getMarginStart; getSize does not use it.
     */
    public int marginStart;
    public int width;
    public int ascent;

    static {
        com.meituan.android.paladin.a.c(8138619896820483580L);
    }

    /**
     * The four offsets are kept in one array in argument order, indexed 0 to 3 by getOffset.
     */
    public OffsetSpan(int marginStart, int width, int ascent, int offset0, int offset1, int offset2, int offset3) {
        Object[] args = new Object[]{marginStart, width, ascent, offset0, offset1, offset2, offset3};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5538569)) {
            PatchProxy.accessDispatch(args, this, redirect, 5538569);
        } else {
            this.marginStart = marginStart;
            this.width = width;
            this.ascent = ascent;
            this.offsets = new int[]{offset0, offset1, offset2, offset3};
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    }

    public int getAscent() {
        return this.ascent;
    }

    /**
     * Indices outside 0 to 3 throw ArrayIndexOutOfBoundsException.
     */
    public int getOffset(int index) {
        return this.offsets[index];
    }

    public int getMarginStart() {
        return this.marginStart;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {
        Object[] args = new Object[]{paint, text, start, end, fontMetrics};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3784677)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 3784677);
        } else {
            byte bottom = 0;
            // Metrics are written only when the layout passes them in; the returned width does not
            // depend on this.
            if (fontMetrics != null) {
                if (this.hasOffsets()) {
                    // Example: ascent 20 with offsets {4, 3, 6, 5} gives ascent -28 here, and a
                    // width of 50 returns 60 below.
                    fontMetrics.ascent = -this.ascent - this.getOffset(1) - this.getOffset(3);
                } else {
                    fontMetrics.ascent = -this.ascent;
                }

                // Descent and bottom are both zero, so the span takes no room below the baseline.
                fontMetrics.descent = bottom;
                // Top mirrors ascent so the line's outer bound matches the raised ascent.
                fontMetrics.top = fontMetrics.ascent;
                fontMetrics.bottom = bottom;
            }

            return this.hasOffsets() ? this.width + this.getOffset(0) + this.getOffset(2) : this.width;
        }
    }

    public int getWidth() {
        return this.width;
    }

    public boolean hasOffsets() {
        int[] offsets = this.offsets;
        return offsets != null && offsets.length == 4 && (offsets[0] != 0 || offsets[1] != 0 || offsets[2] != 0 || offsets[3] != 0);
    }
}
