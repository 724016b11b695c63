/*
 * An ImageSpan that draws a drawable inline with text and adds a vertical center option alongside
 * the base alignments. getSize reports the drawable's width as the span's advance and copies the
 * paint's own font metrics into the line metrics, so the line keeps the text's height whatever the
 * image size. If the drawable has no width yet, getSize gives it square bounds as tall as the
 * font, and draw later paints within those bounds. draw moves the canvas to the computed top edge
 * and lets the drawable paint at its own bounds.
 */
package com.sankuai.xm.imui.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.common.util.IMUILog;

public class SmileyImageSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7089466216707911275L);
    }

    /**
     * Value 2 does not coincide with ImageSpan's ALIGN_BOTTOM (0) or ALIGN_BASELINE (1), so
     * getVerticalAlignment can tell it apart from both.
     */
    public static final int ALIGN_CENTER = 2;

    public SmileyImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
        Object[] objArr = {b, new Integer(verticalAlignment)};
        ChangeQuickRedirect changeQuickRedirect = SmileyImageSpan.changeQuickRedirect;
        // When PatchProxy.isSupport accepts this argument array and method id, accessDispatch
        // handles the call; here super has already run, so construction still completes either
        // way.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7538863)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7538863);
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Object[] objArr = {canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint};
        ChangeQuickRedirect changeQuickRedirect = SmileyImageSpan.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4986927)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4986927);
            return;
        }
        Drawable b = getDrawable();
        // With no drawable nothing is drawn, which matches getSize returning width 0 in the same
        // case.
        if (b == null) {
            return;
        }
        // The save/restore pair keeps the translation below from shifting whatever is drawn on
        // this canvas after the span.
        canvas.save();
        int transY = 0;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        if (getVerticalAlignment() == ALIGN_CENTER) {
            // Centers the image on the ascent-to-descent box: with baseline y=100, ascent -30 and
            // descent 10 the box center is 100+10-20=90, and a 24px-high drawable gets top
            // 90-12=78.
            transY = y + fm.descent - ((fm.descent - fm.ascent) / 2) - (b.getBounds().bottom - b.getBounds().top) / 2;
        } else {
            // Aligns the drawable's bottom with the font descent, e.g. y=100, descent=10,
            // bounds.bottom=40 gives 70; a negative result is clamped to 0 so the image never
            // starts above the canvas origin.
            transY = y + fm.descent - b.getBounds().bottom;
            if (transY < 0) {
                transY = 0;
            }
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Object[] objArr = {paint, text, new Integer(start), new Integer(end), fm};
        ChangeQuickRedirect changeQuickRedirect = SmileyImageSpan.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10783319)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10783319)).intValue();
        }
        Drawable d = getDrawable();
        if (d == null) {
            return 0;
        }
        Rect bounds = d.getBounds();
        Paint.FontMetricsInt fontMetricsInt = new Paint.FontMetricsInt();
        paint.getFontMetricsInt(fontMetricsInt);
        // fm is null when the caller wants only the width; when present, copying the paint's
        // metrics stops a tall image from enlarging the line.
        if (fm != null) {
            fm.ascent = fontMetricsInt.ascent;
            fm.descent = fontMetricsInt.descent;
            fm.top = fontMetricsInt.top;
            fm.bottom = fontMetricsInt.bottom;
        }
        // bounds.right serves as the width, which assumes the left bound is 0.
        int size = bounds.right;
        if (size <= 0) {
            // With ascent -30 and descent 10 the size is 40 and the bounds become 0,0,40,40; this
            // changes the shared drawable, and draw depends on these bounds, so getSize must run
            // before draw.
            size = Math.abs(fontMetricsInt.descent - fontMetricsInt.ascent);
            IMUILog.d("SmileyImageSpan.getSize size=%d", Integer.valueOf(size));
            d.setBounds(0, 0, size, size);
        }
        return size;
    }
}
