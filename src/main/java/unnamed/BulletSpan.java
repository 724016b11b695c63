/*
 * Draws a filled circle bullet in the leading margin of the paragraph where this span begins, and
 * reserves a margin wide enough for it. Sizes come from the style and pass through the scale
 * calculator before use, for both the margin width and the circle. Drawing borrows the layout's
 * paint, changes its style, color and possibly text size, then puts them back.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.meituan.android.markdown.theme.MarkdownStyle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BulletSpan implements LeadingMarginSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int bulletColor;
    public int bulletSize;
    public ScaleCalculator dimens;
    public int indent;
    public int spacing;
    public boolean useBulletColor;

    static {
        com.meituan.android.paladin.a.c(-3792363094373381203L);
    }

    public BulletSpan(@NonNull MarkdownStyle markdownStyle, ScaleCalculator scaleCalculator) {
        Object[] objArr = {markdownStyle, scaleCalculator};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5432919)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5432919);
            return;
        }
        // Falls back to 4 when the style value is zero or negative; the indent is the last part of
        // the margin width.
        this.indent = markdownStyle.n > 0 ? markdownStyle.n : 4;
        this.bulletColor = markdownStyle.d;
        this.useBulletColor = true;
        // Unscaled bullet radius; the margin reserves twice its scaled value.
        this.bulletSize = 2;
        this.spacing = markdownStyle.o;
        this.dimens = scaleCalculator;
    }

    @Override
    public void drawLeadingMargin(@NonNull Canvas canvas, @NonNull Paint paint, int x, int dir, int top, int baseline, int bottom, @NonNull CharSequence text, int start, int end, boolean first, @Nullable Layout layout) {
        Object[] objArr = {canvas, paint, new Integer(x), new Integer(dir), new Integer(top), new Integer(baseline), new Integer(bottom), text, new Integer(start), new Integer(end), new Byte(first ? (byte) 1 : 0), layout};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14820697)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14820697);
            return;
        }
        // Only the first line of a paragraph gets a bullet, and only when this span starts at that
        // line, so a span covering several paragraphs draws one bullet.
        if (first && (text instanceof Spanned)) {
            Spanned spanned = (Spanned) text;
            if (spanned.getSpanStart(this) == start) {
                int scale = this.dimens.scale(this.spacing);
                int scale2 = this.dimens.scale(this.bulletSize);
                // The paint is shared with text drawing, so the original style, color and text
                // size are restored after the circle is drawn.
                Paint.Style style = paint.getStyle();
                int color = paint.getColor();
                float textSize = paint.getTextSize();
                if (this.useBulletColor) {
                    paint.setColor(this.bulletColor);
                }
                paint.setStyle(Paint.Style.FILL);
                QuoteSpan[] quoteSpanArr = spanned.getSpans(start, end, QuoteSpan.class);
                // Inside a quote, the first quote span's text size is applied before the metrics
                // below are read from the paint.
                if (quoteSpanArr != null && quoteSpanArr.length > 0) {
                    paint.setTextSize(quoteSpanArr[0].getTextSize());
                }
                Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                float centerX;
                float centerY;
                // Without font metrics the bullet sits one spacing plus one radius from the margin
                // edge, centred on the line's vertical midpoint.
                if (fontMetricsInt == null) {
                    centerX = x + dir * (scale + scale2);
                    centerY = (top + bottom) / 2.0f;
                } else {
                    // dir is -1 for right-to-left paragraphs, so the centre moves left of x;
                    // either way the bullet is centred in the full margin.
                    centerX = x + dir * (getLeadingMargin(false) / 2.0f);
                    // Ascent is negative, so this is the middle of the glyph box: baseline 100,
                    // ascent -28 and descent 8 give a centre of 90.
                    centerY = baseline + (fontMetricsInt.ascent + fontMetricsInt.descent) / 2.0f;
                }
                canvas.drawCircle(centerX, centerY, scale2, paint);
                paint.setStyle(style);
                paint.setTextSize(textSize);
                // The color is restored only under the same flag that changed it.
                if (this.useBulletColor) {
                    paint.setColor(color);
                }
            }
        }
    }

    @Override
    public int getLeadingMargin(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3048712)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3048712)).intValue();
        }
        // Spacing plus bullet diameter plus indent, each scaled; the bullet centre uses half of
        // this width.
        return this.dimens.scale(this.spacing) + (this.dimens.scale(this.bulletSize) * 2) + this.dimens.scale(this.indent);
    }
}
