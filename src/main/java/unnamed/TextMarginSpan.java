/*
 * A leading-margin span that makes room for a marker text and draws it at the start of the span,
 * styled by MarkdownStyle. The constructor measures the marker once so that getLeadingMargin can
 * give a width before anything is drawn. drawLeadingMargin measures again with the line's paint
 * copied in, and that new width is used by later margin queries. All style sizes go through
 * ScaleCalculator.scale. When a style value is not positive, the defaults are an indent of 2, a
 * text size of 14 and a minimum marker width of 24.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import com.meituan.android.markdown.theme.MarkdownStyle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextMarginSpan implements LeadingMarginSpan {
    public Paint paint;
    public int width;
    public io.noties.markwon.core.b owner;
    public String text;
    public MarkdownStyle style;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int indent;
    public ScaleCalculator dimens;

    static {
        com.meituan.android.paladin.a.c(-6069978908057729353L);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        Object[] args = new Object[]{Byte.valueOf(first ? (byte)1 : (byte)0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        int margin;
        if (PatchProxy.isSupport(args, this, redirect, 9765057)) {
            margin = (Integer)PatchProxy.accessDispatch(args, this, redirect, 9765057);
        } else {
            int endMargin = 0;
            int markerWidth;
            // The margin is the scaled indent, plus the larger of the scaled minimum width and the
            // measured marker width, plus the scaled end margin. If scale doubled its input,
            // indent 2, minimum 24, marker width 30 and no end margin would give 4 + max(48, 30) +
            // 0 = 52.
            int startMargin = this.dimens.scale(this.indent);
            ScaleCalculator scaler = this.dimens;
            int minWidth;
            if (this.style.markerMinWidth > 0) {
                minWidth = this.style.markerMinWidth;
            } else {
                minWidth = 24;
            }

            markerWidth = scaler.scale(minWidth);
            // A non-positive end margin counts as none and gets no default value.
            if (this.style.markerMarginEnd > 0) {
                endMargin = this.dimens.scale(this.style.markerMarginEnd);
            }

            margin = startMargin + Math.max(markerWidth, this.width) + endMargin;
        }

        return margin;
    }

    public TextMarginSpan(@NonNull io.noties.markwon.core.b owner, @NonNull String text, @NonNull MarkdownStyle style, ScaleCalculator dimens) {
        Object[] args = new Object[]{owner, text, style, dimens};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, redirect, 5306665)) {
            this.paint = new Paint();
            this.width = 0;
            this.owner = owner;
            this.text = text;
            this.style = style;
            this.indent = this.style.markerIndent > 0 ? this.style.markerIndent : 2;
            if (this.style.markerTextSize > 0) {
                this.paint.setTextSize(dimens.scale(this.style.markerTextSize));
            } else {
                this.paint.setTextSize(dimens.scale(14));
            }

            this.paint.setTypeface(this.style.markerTypeface);
            // Rounds the measured float width to the nearest int: 17.4 gives 17 and 17.5 gives 18.
            this.width = (int)(this.paint.measureText(text) + 0.5F);
            // dimens is stored last, but getLeadingMargin and drawLeadingMargin read this field,
            // so it must be set before the span is laid out.
            this.dimens = dimens;
        } else {
            PatchProxy.accessDispatch(args, this, redirect, 5306665);
        }
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence sequence, int start, int end, boolean first, Layout layout) {
        Object[] args = new Object[]{canvas, paint, Integer.valueOf(x), Integer.valueOf(dir), Integer.valueOf(top), Integer.valueOf(baseline), Integer.valueOf(bottom), sequence, Integer.valueOf(start), Integer.valueOf(end), Byte.valueOf(first ? (byte)1 : (byte)0), layout};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2524299)) {
            PatchProxy.accessDispatch(args, this, redirect, 2524299);
        } else {
            // The marker is drawn only on the first line where this span starts.
            if (first) {
                if (!SpanUtils.isSpanStart(start, sequence, this)) {
                    return;
                }

                // Copies the line's paint so that the marker takes on its other settings, then
                // sets its own color, size, typeface and fill. The same paint field is reused on
                // every draw.
                this.paint.set(paint);
                this.paint.setColor(this.style.markerColor);
                if (this.style.markerTextSize > 0) {
                    this.paint.setTextSize(this.dimens.scale(this.style.markerTextSize));
                } else {
                    this.paint.setTextSize(this.dimens.scale(14));
                }

                this.paint.setTypeface(this.style.markerTypeface);
                this.paint.setStyle(Paint.Style.FILL);
                // Measured again because the copied paint can differ from the constructor's paint.
                // The stored width then changes what later getLeadingMargin calls return.
                this.width = (int)(this.paint.measureText(this.text) + 0.5F);
                int gap = this.dimens.scale(this.indent);
                int markerX;
                // A positive dir places the marker gap pixels to the right of x. Otherwise the
                // marker ends gap pixels to the left of x; with x 500, gap 4 and width 30 it
                // starts at 466.
                if (dir > 0) {
                    markerX = x + gap;
                } else {
                    markerX = x - gap - this.width;
                }

                x = markerX;
                // Drawn on the line's baseline, so the marker lines up with the text of the first
                // line.
                canvas.drawText(this.text, x, baseline, this.paint);
            }

        }
    }
}
