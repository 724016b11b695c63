/*
 * Draws a horizontal line, solid or dashed, under the part of each laid-out text line that falls
 * inside a Markdown character range. setRange, setSpanResolver, setLayout, setAlignment and
 * setTextSize configure the span before text is drawn. drawBackground then takes colour, stroke
 * width, offset, line style and font size from the base style and overrides them from the quote,
 * paragraph and heading styles matched by the resolver's spans. It measures the covered width
 * through the weakly held Layout, falling back to Paint measurement, and restores the five Paint
 * properties it changes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.style.LineBackgroundSpan;

import com.meituan.android.markdown.theme.MarkdownStyle;
import com.meituan.android.markdown.theme.MarkdownTheme;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;

public class MarkdownBackgroundSpan implements LineBackgroundSpan, MarkdownRangeSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3805607767732623197L);
    }

    /**
     * span生效的字符区间
     */
    public int start, end;

    /**
     * 线条样式
     */
    public MarkdownStyle style;

    /**
     * 字号换算
     */
    public ScaleCalculator converter;

    /**
     * 用于动态从span集合里解析样式
     */
    public SpannableTextBuilder spanResolver;


    /**
     * 对齐方式：1居中，2右对齐
     */
    public Integer alignment;

    /**
     * 指定字号
     */
    public Integer textSize;

    /**
     * 计算宽度用的Layout
     */
    public WeakReference<Layout> layoutRef;

    /**
     * 是否用Layout精确测量宽度
     */
    public boolean precise;

    /**
     * Starts with no alignment or size override and with precise measurement on. The layout
     * reference is an empty WeakReference rather than null, so get() safely returns null until
     * setLayout runs.
     */
    public MarkdownBackgroundSpan(@NonNull MarkdownStyle style, ScaleCalculator converter) {
        Object[] objArr = {style, converter};
        ChangeQuickRedirect changeQuickRedirect = MarkdownBackgroundSpan.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9596252)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9596252);
            return;
        }
        this.alignment = null;
        this.textSize = null;
        this.layoutRef = new WeakReference<>(null);
        this.precise = true;
        this.style = style;
        this.converter = converter;
    }

    @Override
    public void setRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Called for each line of the host text. start and end here are that line's character bounds,
     * while this.start and this.end are the span's own range.
     */
    @Override
    public void drawBackground(@NonNull Canvas c, @NonNull Paint p, int left, int right, int top, int baseline,
                               int bottom, @NonNull CharSequence text, int start, int end, int lineNumber) {
        Object[] objArr = {c, p, new Integer(left), new Integer(right), new Integer(top), new Integer(baseline), new Integer(bottom), text, new Integer(start), new Integer(end), new Integer(lineNumber)};
        ChangeQuickRedirect changeQuickRedirect = MarkdownBackgroundSpan.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10333404)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10333404);
            return;
        }
        if (this.start > end || this.end < start) {
            return;
        }
        // An empty or inverted range draws nothing.
        if (this.start >= this.end) {
            return;
        }
        int rangeStart = this.start;
        int rangeEnd = this.end;

        // 1. save paint
        int colorOld = p.getColor();
        // These values are written back after drawing, because the Paint is supplied by the caller
        // and used again after this call.
        Paint.Style styleOld = p.getStyle();
        PathEffect pathEffectOld = p.getPathEffect();
        float strokeWidth = p.getStrokeWidth();
        float textSizeOld = p.getTextSize();

        // 2. calculate size
        int size = this.style.a_4;
        // A positive style size is scaled by the converter. Zero or less falls back to 16, which
        // is used unscaled.
        float textSize = size > 0 ? converter.scale(size) : 16;

        // 3. figure out style
        int color = this.style.f;
        float width = this.style.g;
        float offset = this.style.i;
        MarkdownStyle.LineStyle lsStyle = this.style.h;
        boolean draw = this.style.e;

        SpannableTextBuilder spanResolver = this.spanResolver;
        // All overrides, including the setTextSize value, apply only when a resolver is set.
        // Otherwise the base style and its size are used as they stand.
        if (spanResolver != null) {
            List<SpannableTextBuilder.SpanEntry> spans = spanResolver.getSpansBetween(this.start, this.end);
            MarkdownStyle pStyle = this.style.s.get(MarkdownTheme.MarkdownTag.PARAGRAPH);
            // Scans the spans overlapping the range in the resolver's order. A quote span supplies
            // its own text size and, if the theme defines a paragraph style, that style's line
            // settings, and then stops the scan. A leading span supplies only its text size and
            // lets the scan continue, so the last leading span seen before any quote sets the
            // size.
            for (SpannableTextBuilder.SpanEntry span : spans) {
                if (span.span instanceof MarkdownQuoteSpan) {
                    MarkdownQuoteSpan quote = (MarkdownQuoteSpan) span.span;
                    textSize = quote.getTextSize();
                    if (pStyle != null) {
                        draw = pStyle.e;
                        color = pStyle.f;
                        width = pStyle.g;
                        lsStyle = pStyle.h;
                        offset = pStyle.i;
                    }
                    break;
                } else if (span.span instanceof MarkdownLeadingSpan) {
                    MarkdownLeadingSpan leading = (MarkdownLeadingSpan) span.span;
                    textSize = leading.getTextSize();
                }
            }
            MarkdownStyle h1Style = this.style.s.get(MarkdownTheme.MarkdownTag.H1);
            MarkdownStyle h2Style = this.style.s.get(MarkdownTheme.MarkdownTag.H2);
            MarkdownStyle h3Style = this.style.s.get(MarkdownTheme.MarkdownTag.H3);
            // A second pass applies heading styles. Each leading span of level 1, 2 or 3 whose
            // style exists overwrites the line settings, including those set by a quote, but never
            // the text size. Later matching spans win over earlier ones.
            if (h1Style != null || h2Style != null || h3Style != null) {
                for (SpannableTextBuilder.SpanEntry span : spans) {
                    if (span.span instanceof MarkdownLeadingSpan) {
                        MarkdownLeadingSpan leading = (MarkdownLeadingSpan) span.span;
                        if (leading.getLevel() == 1 && h1Style != null) {
                            draw = h1Style.e;
                            color = h1Style.f;
                            width = h1Style.g;
                            lsStyle = h1Style.h;
                            offset = h1Style.i;
                        } else if (leading.getLevel() == 2 && h2Style != null) {
                            draw = h2Style.e;
                            color = h2Style.f;
                            width = h2Style.g;
                            lsStyle = h2Style.h;
                            offset = h2Style.i;
                        } else if (leading.getLevel() == 3 && h3Style != null) {
                            draw = h3Style.e;
                            color = h3Style.f;
                            width = h3Style.g;
                            lsStyle = h3Style.h;
                            offset = h3Style.i;
                        }
                    }
                }
            }
            // An explicit size from setTextSize beats every size found above and is scaled like
            // the base size.
            if (this.textSize != null) {
                textSize = converter.scale(this.textSize);
            }
        }
        // A false draw flag from whichever style won ends the call before the Paint is touched, so
        // nothing needs restoring.
        if (!draw) return;

        // 4. apply text size
        p.setTextSize(textSize);

        // 5. measure line
        int lsStart = Math.max(rangeStart, start);
        int lsEnd = Math.min(rangeEnd, end);
        Layout layout = layoutRef.get();
        float startX = 0, lsWidth = 0;
        boolean measured = false;
        if (precise) {
            // A null layout, never set or already collected, throws NullPointerException here. The
            // catch then measures with the Paint instead.
            try {
                float backWidth;
                // When the range reaches the line's end, the right edge is the line's widest
                // extent from getLineMax rather than a character position.
                if (lsEnd == end) {
                    backWidth = layout.getLineMax(lineNumber);
                } else {
                    backWidth = layout.getPrimaryHorizontal(lsEnd);
                }
                startX = layout.getPrimaryHorizontal(lsStart);
                lsWidth = backWidth - startX;
            } catch (Throwable th) {
                // Layout不可用时改用Paint测量
                lsWidth = p.measureText(text, lsStart, lsEnd);
                // With Paint measurement, the x start is the width of the line's text before the
                // range, measured from the line's left edge.
                if (lsStart > start) {
                    startX = p.measureText(text, start, lsStart);
                }
                measured = true;
            }
        }
        // Paint measurement is also used when precise is off or the Layout produced a negative
        // width.
        if (!measured && (!precise || lsWidth < 0)) {
            lsWidth = p.measureText(text, lsStart, lsEnd);
            startX = 0;
            if (lsStart > start) {
                startX += p.measureText(text, start, lsStart);
            }
        }

        // 6. handle line alignment
        if (this.alignment != null) {
            if (this.alignment == 1) { // center
                // Alignment shifts the line by the free space in the line box. With left 0, right
                // 300 and width 100, centring adds 100 and right alignment adds 200.
                startX += ((right - left - lsWidth) / 2);
            } else if (this.alignment == 2) { // right
                startX += (right - left - lsWidth);
            }
        }
        // Converts line-relative x to canvas x. The y on the next line adds half the stroke width,
        // a fifth of the text size and the style offset to the baseline: baseline 100, width 2,
        // size 40 and offset 0 give 109.
        startX += left;
        // 线条画在基线下方
        float startY = baseline + width / 2 + p.getTextSize() / 5 + offset;
        float textSize2 = p.getTextSize();
        p.setColor(color);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(width);
        // Dash and gap are each a quarter of the applied text size and the phase is an eighth, so
        // size 32 gives 8 px dashes and gaps shifted by 4.
        if (lsStyle == MarkdownStyle.LineStyle.DASHED) {
            p.setPathEffect(new DashPathEffect(new float[]{textSize2 / 4, textSize2 / 4}, textSize2 / 8));
        }
        c.drawLine(startX, startY, startX + lsWidth, startY, p);
        // Restores the Paint in full so later text and spans draw with the caller's settings.
        p.setTextSize(textSizeOld);
        p.setStrokeWidth(strokeWidth);
        p.setPathEffect(pathEffectOld);
        p.setStyle(styleOld);
        p.setColor(colorOld);
    }

    @Override
    public void setAlignment(Integer alignment) {
        this.alignment = alignment;
    }

    @Override
    public void setTextSize(Integer textSize) {
        this.textSize = textSize;
    }

    @Override
    public void setSpanResolver(SpannableTextBuilder spanResolver) {
        this.spanResolver = spanResolver;
    }


    @Override
    public void setLayout(Layout layout) {
        Object[] objArr = {layout};
        ChangeQuickRedirect changeQuickRedirect = MarkdownBackgroundSpan.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10398776)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10398776);
        } else {
            // Held weakly so the span does not keep the Layout alive. Once the Layout is
            // collected, drawing falls back to Paint measurement.
            layoutRef = new WeakReference<>(layout);
        }
    }

    /**
     * 关闭时改用Paint测量宽度
     */
    public void setPrecise(boolean precise) {
        // Turning this off skips the Layout entirely and always measures with the Paint.
        this.precise = precise;
    }
}
