/*
 * Draws a single string as a replacement span: getSize measures the string and shapes its line
 * box, and draw paints it in the span's color. getSize stores the measured width in textWidth and
 * draw reads it, so the framework's order of measuring before drawing is needed. If maxWidth is
 * positive and narrower than the text, getSize reports maxWidth and draw cuts the text to fit,
 * with an ellipsis appended. Zero or less means no limit.
 */
package com.sankuai.meituan.merchant.dawn.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class EllipsisSpan extends ReplacementSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, Object> extras;
    private String text;
    /**
     * Set on each getSize call and read by draw to choose between the full and the truncated text.
     */
    private float textWidth;
    /**
     * Zero or less disables truncation, and the constructor starts it at 0.
     */
    private int maxWidth;
    private int color;
    private String ellipsis;

    static {
        com.meituan.android.paladin.b.a("4f93494672943c2660e647131ec0f80a");
    }

    public EllipsisSpan(String text) {
        Object[] objArr = {text};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bb90d7fec71b6fb5bc2ce68b5a0fdd26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bb90d7fec71b6fb5bc2ce68b5a0fdd26");
            return;
        }
        this.extras = new HashMap<>();
        this.color = Color.BLACK;
        this.maxWidth = 0;
        this.ellipsis = "... ";
        this.text = text;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, @NonNull Paint paint) {
        Object[] objArr = {canvas, charSequence, Integer.valueOf(i), Integer.valueOf(i2), new Float(f), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5), paint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a5ae853715fef27b5ae7f158d913e6a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a5ae853715fef27b5ae7f158d913e6a6");
            return;
        }
        canvas.save();
        paint.setColor(getColor());
        if (this.maxWidth <= 0 || ((float) this.maxWidth) >= this.textWidth) {
            canvas.drawText(this.text, f, (float) i4, paint);
        } else {
            // The ellipsis width is reserved first. With maxWidth 100 and an ellipsis measuring
            // 15, breakText counts the leading characters that fit in 85 pixels, and those
            // characters plus the ellipsis are drawn at x f on baseline i4.
            float measureText = paint.measureText(this.ellipsis);
            canvas.drawText(this.text.substring(0, paint.breakText(this.text, 0, this.text.length(), true, ((float) this.maxWidth) - measureText, null)) + this.ellipsis, f, (float) i4, paint);
        }
        canvas.restore();
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int i) {
        this.color = i;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Object[] objArr = {paint, charSequence, Integer.valueOf(i), Integer.valueOf(i2), fontMetricsInt};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "607fb316da49d1e0cdd3211c129a1976", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "607fb316da49d1e0cdd3211c129a1976")).intValue();
        }
        if (fontMetricsInt != null) {
            Rect rect = new Rect();
            paint.getTextBounds(this.text, 0, this.text.length(), rect);
            Paint.FontMetricsInt fontMetricsInt2 = paint.getFontMetricsInt();
            // Reshapes the line box around the text's own bounds. With bounds 20 high and a font
            // top-to-bottom of 40, the quarter is 10, giving ascent and top -20 and descent and
            // bottom 0. The box is then as tall as the glyphs and raised by that quarter from
            // being centered on the baseline.
            int height = (fontMetricsInt2.bottom - fontMetricsInt2.top) / 4;
            int height2 = (rect.height() / 2) - height;
            int i3 = -((rect.height() / 2) + height);
            fontMetricsInt.ascent = i3;
            fontMetricsInt.top = i3;
            fontMetricsInt.descent = height2;
            fontMetricsInt.bottom = height2;
        }
        this.textWidth = paint.measureText(this.text);
        // The width is truncated to int, so text measuring 57.8 reports 57; with maxWidth 40 the
        // span reports 40.
        if (this.maxWidth <= 0 || ((float) this.maxWidth) >= this.textWidth) {
            return (int) this.textWidth;
        }
        return this.maxWidth;
    }
}
