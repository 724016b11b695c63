/*
 * Replaces a span's text with the same characters drawn at a fixed text size and centred
 * vertically in the line. createTextPaint copies the incoming paint and applies textSize, so the
 * caller's paint is left unchanged. getSize measures width with that copy, and draw places the
 * baseline so the middle of the glyphs meets the middle of the line.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerticalCenterSpan extends ReplacementSpan {

    public static ChangeQuickRedirect changeQuickRedirect;

    public float textSize;

    static {
        com.meituan.android.paladin.a.c(2675437766312467838L);
    }

    public VerticalCenterSpan(float textSize) {
        if (PatchProxy.isSupport(new Object[]{textSize}, this, changeQuickRedirect, 14758951)) {
            PatchProxy.accessDispatch(new Object[]{textSize}, this, changeQuickRedirect, 14758951);
            return;
        }
        this.textSize = textSize;
    }

    private TextPaint createTextPaint(Paint paint) {
        if (PatchProxy.isSupport(new Object[]{paint}, this, changeQuickRedirect, 8843753)) {
            return (TextPaint) PatchProxy.accessDispatch(new Object[]{paint}, this, changeQuickRedirect, 8843753);
        }
        TextPaint paint2 = new TextPaint(paint);
        paint2.setTextSize(textSize);
        return paint2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.isSupport(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, 6828364)) {
            PatchProxy.accessDispatch(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, 6828364);
            return;
        }
        CharSequence textToDraw = text.subSequence(start, end);
        TextPaint paint2 = createTextPaint(paint);
        Paint.FontMetricsInt fontMetricsInt = paint2.getFontMetricsInt();
        // At baseline y the text's middle is y + (ascent + descent) / 2, and the line's middle is
        // (top + bottom) / 2, so the baseline moves by their difference. Example: y 40, ascent
        // -30, descent 10, top 0 and bottom 50 give 30 - 25 = 5. The baseline is then 35, and the
        // text spans 5 to 45, centred on 25. Integer division can leave the text one pixel off
        // centre.
        int textBaseline = y - ((fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2 - (bottom + top) / 2);
        canvas.drawText(textToDraw.toString(), x, textBaseline, paint2);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (PatchProxy.isSupport(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, 15147313)) {
            return (int) PatchProxy.accessDispatch(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, 15147313);
        }
        CharSequence textToCalc = text.subSequence(start, end);
        TextPaint paint2 = createTextPaint(paint);
        // Only the width is returned. fm is left as given, so this span does not change the line's
        // height.
        return (int) paint2.measureText(textToCalc.toString());
    }
}
