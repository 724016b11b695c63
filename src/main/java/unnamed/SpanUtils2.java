/*
 * Static helpers for spanned text: a width lookup, a binary search over a sorted Integer list, and
 * a test of whether a span covers a range.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.Spanned;
import android.widget.TextView;

import java.util.List;

public abstract class SpanUtils2 {
    /**
     * Prefers the width of a Layout attached to the text, then the attached TextView's width minus
     * its left and right padding. It falls back to the canvas width for plain text or when neither
     * is attached.
     */
    public static int getTextWidth(@NonNull Canvas canvas, @NonNull CharSequence text) {
        if (text instanceof Spanned) {
            Spanned stext = (Spanned) text;
            Layout layout = LayoutSpan.findLayout(stext);
            if (layout != null) {
                return layout.getWidth();
            }

            TextView weakTextView = WeakTextViewSpan.findTextView(stext);
            if (weakTextView != null) {
                return weakTextView.getWidth() - weakTextView.getPaddingLeft() - weakTextView.getPaddingRight();
            }
        }
        return canvas.getWidth();
    }

    /**
     * Returns position of first element that is not less than value.
     */
    public static int lowerBound(List<Integer> arr, int begin, int end, int value) {
        // Bounds outside the list give -1. The element at end is never compared, so when all of
        // begin..end-1 are below value the result is end, e.g. [1,3,5] with begin 0, end 2 and
        // value 9 gives 2.
        if (begin < 0 || begin > end || end >= arr.size()) {
            return -1;
        }

        while (begin < end) {
            // Taking the offset from begin keeps the midpoint from overflowing, as begin + end
            // could.
            int it = (end - begin) / 2 + begin;
            if (arr.get(it) < value) {
                begin = it + 1;
            } else {
                end = it;
            }
        }
        return begin;
    }

    public static boolean isSpanCovering(int textStart, int textEnd, CharSequence charSequence, Object span) {
        // The cast is unchecked, so callers must pass Spanned text.
        Spanned spanned = (Spanned) charSequence;
        int start = spanned.getSpanStart(span);
        int end = spanned.getSpanEnd(span);
        // The end test uses textEnd - 1, so a span ending one short of textEnd still counts, e.g.
        // a span from 2 to 9 covers text 2 to 10.
        return start <= textStart && end >= textEnd - 1;
    }
}
