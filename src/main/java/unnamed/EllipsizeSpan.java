/*
 * Draws its own fixed string in place of the span's characters, in a set color, and cuts it off
 * with an ellipsis when it is wider than maxWidth. getSize measures the string, stores textWidth,
 * reports a width capped at maxWidth and recenters the line metrics. draw then relies on the
 * stored textWidth to decide whether to cut, so getSize must run first, as it does during text
 * layout.
 */
package unnamed;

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

public class EllipsizeSpan extends ReplacementSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3419655252110263340L);
    }

    /**
     * This span's own text. The CharSequence and range passed to draw and getSize are ignored.
     */
    public String text;
    /*文本的实际宽度*/
    public float textWidth;
    public Map<String, Object> extras;

    public int color;

    /**
     * A value of 0 or less means no limit.
     */
    public int maxWidth;
    public String ellipsis;

    public EllipsizeSpan(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 506929)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 506929);
            return;
        }

        extras = new HashMap<>();
        color = Color.BLACK;
        maxWidth = 0;
        ellipsis = "... ";
        this.text = text;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float fullX, int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.isSupport(new Object[]{canvas, text, start, end, fullX, top, y, bottom, paint}, this, changeQuickRedirect, 16730484)) {
            PatchProxy.accessDispatch(new Object[]{canvas, text, start, end, fullX, top, y, bottom, paint}, this, changeQuickRedirect, 16730484);
            return;
        }

        canvas.save();
        paint.setColor(getColor());
        // Example: with maxWidth 100 and an ellipsis 20 px wide, breakText counts the characters
        // that fit in 80 px, and those characters are drawn followed by "... ".
        if (maxWidth > 0 && maxWidth < textWidth) {
            float ellipsisWidth = paint.measureText(ellipsis);
            int charCount = paint.breakText(this.text, 0, this.text.length(), true, (maxWidth - ellipsisWidth), null);
            canvas.drawText(this.text.substring(0, charCount) + ellipsis, fullX, y, paint);
        } else {
            canvas.drawText(this.text, fullX, y, paint);
        }
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (PatchProxy.isSupport(new Object[]{paint, text, start, end, fm}, this, changeQuickRedirect, 11381906)) {
            return (int) PatchProxy.accessDispatch(new Object[]{paint, text, start, end, fm}, this, changeQuickRedirect, 11381906);
        }

        // Centers the line on the glyph bounds. Example: a bounds height of 20 with font top -28
        // and bottom 8 gives a total of 36, a half of 10 and a quarter of 9, so ascent is -19 and
        // descent is 1.
        if (fm != null) {
            Rect rect = new Rect();
            paint.getTextBounds(this.text, 0, this.text.length(), rect);
            Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
            int totalHeight = fmi.bottom - fmi.top;
            int halfTextHeight = rect.height() / 2;
            int quarterHeight = totalHeight / 4;
            int descent = halfTextHeight - quarterHeight;
            fm.top = fm.ascent = -(halfTextHeight + quarterHeight);
            fm.bottom = fm.descent = descent;
        }

        textWidth = paint.measureText(this.text);
        // A wider string reserves exactly maxWidth. Otherwise the measured width is truncated to
        // an int.
        if (maxWidth > 0 && maxWidth < textWidth) {
            return maxWidth;
        }
        return (int) textWidth;
    }


    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
