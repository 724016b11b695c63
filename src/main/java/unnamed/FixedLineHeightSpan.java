/*
 * Forces each line the span covers to a fixed pixel height by rewriting the font metrics Android
 * passes to chooseHeight; hasDifferentHeight compares a candidate height with the stored one after
 * applying the same rounding.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class FixedLineHeightSpan implements LineHeightSpan {

    public int defaultAscent;

    public int lineHeight;

    public FixedLineHeightSpan(float lineHeight) {
        this.defaultAscent = 16;
        this.lineHeight = Math.round(lineHeight);
    }

    public final boolean hasDifferentHeight(float lineHeight) {
        return Math.round(lineHeight) != this.lineHeight;
    }


    @Override
    public final void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        // The branches test ever larger parts of the font box against the height, so each clips
        // less than the one before; here even the ascent is too tall, so nothing is left below the
        // baseline.
        if (-fm.ascent > lineHeight) {
            fm.top = fm.ascent = -lineHeight;
            fm.descent = 0;
            fm.bottom = 0;

        } else if (-fm.ascent + fm.descent > lineHeight) {
            fm.top = fm.ascent = fm.bottom - lineHeight;
            fm.descent = fm.bottom;

        } else if (-fm.ascent + fm.bottom > lineHeight) {
            fm.top = fm.ascent;
            fm.bottom = fm.ascent + lineHeight;

        } else if (-fm.top + fm.bottom > lineHeight) {
            fm.top = fm.bottom - lineHeight;

        } else {
            // Spare pixels are split with the odd one going above: height 20 with ascent -10 and
            // descent 4 leaves 6, which moves ascent to -13 and descent to 7.
            int spareHeight = lineHeight - (-fm.ascent + fm.descent);
            int addHeight = spareHeight / 2;
            fm.top -= spareHeight - addHeight;
            fm.ascent -= spareHeight - addHeight;
            fm.bottom += addHeight;
            fm.descent += addHeight;
        }
    }
}
