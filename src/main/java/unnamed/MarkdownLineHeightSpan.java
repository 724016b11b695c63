/*
 * Line-height span for markdown text that lifts each line to a scaled minimum height, then adds
 * scaled bottom padding below it. The minimum, top and bottom values are copied from the
 * MarkdownStyle at construction. They are passed through the ScaleCalculator each time heights are
 * chosen.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

import com.meituan.android.markdown.theme.MarkdownStyle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MarkdownLineHeightSpan implements LineHeightSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int minHeight;
    public int topPadding;
    public int bottomPadding;
    public ScaleCalculator converter;

    static {
        com.meituan.android.paladin.a.c(-6446135625610966798L);
    }

    public MarkdownLineHeightSpan(MarkdownStyle style, ScaleCalculator converter) {
        Object[] objArr = {style, converter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6156591)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6156591);
            return;
        }
        this.minHeight = style.j;
        this.topPadding = style.k;
        this.bottomPadding = style.l;
        this.converter = converter;
    }

    @Override // android.text.style.LineHeightSpan
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fontMetricsInt) {
        Object[] objArr = {text, new Integer(start), new Integer(end), new Integer(spanstartv), new Integer(v), fontMetricsInt};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15566498)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15566498);
        } else if (fontMetricsInt == null) {
        } else {
            // ascent is negative, so ascent -30 and descent 10 give a height of 40. Null metrics,
            // or a height of zero or less, change nothing.
            int height = fontMetricsInt.descent - fontMetricsInt.ascent;
            if (height <= 0) {
                return;
            }
            int i = this.minHeight;
            // A minHeight of zero or less disables stretching.
            int scale = i > 0 ? this.converter.scale(i) : 0;
            int max = Math.max(scale, height);
            // Stretch ascent and descent proportionally up to the minimum line height
            if (max != height && scale > 0) {
                // Example: a scaled minimum of 60 over a height of 40 gives 1.5, so ascent becomes
                // -45 and descent becomes 15.
                float f = (max * 1.0f) / height;
                fontMetricsInt.ascent = Math.round(fontMetricsInt.ascent * f);
                fontMetricsInt.descent = Math.round(fontMetricsInt.descent * f);
            }
            int i2 = this.bottomPadding;
            if (i2 <= 0) {
                return;
            }
            // Padding is added after stretching, so it sits on top of the minimum: a scaled 8
            // takes descent from 15 to 23.
            fontMetricsInt.descent += this.converter.scale(i2);
        }
    }
}
