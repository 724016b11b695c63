/*
 * An ImageSpan for inline drawables that leaves the line height to the text. getSize reports the
 * drawable's right edge as the span's width and fills the caller's font metrics from the paint's
 * own font instead of from the drawable. Both constructors pass their arguments straight to
 * ImageSpan, and each method checks PatchProxy for a forwarded version first.
 */
package com.sankuai.xm.chatkit.widget;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SmileyImageSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Uses ImageSpan's default bottom alignment; the second constructor takes the alignment
     * explicitly.
     */
    public SmileyImageSpan(Drawable drawable) {
        super(drawable);
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "a8d0b50cea24efd896fb37b1d1c33592", 4611686018427387904L, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "a8d0b50cea24efd896fb37b1d1c33592", new Class[]{Drawable.class}, Void.TYPE);
        }
    }

    public SmileyImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
        if (PatchProxy.isSupport(new Object[]{drawable, new Integer(verticalAlignment)}, this, changeQuickRedirect, false, "ababe1d2167ea8afa632e7a8148b95ca", 4611686018427387904L, new Class[]{Drawable.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable, new Integer(verticalAlignment)}, this, changeQuickRedirect, false, "ababe1d2167ea8afa632e7a8148b95ca", new Class[]{Drawable.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * fm is null when the caller only wants the width. Otherwise the paint's ascent, descent, top
     * and bottom are copied in, so a drawable taller than the text does not make the line taller;
     * the caller's leading is left as it was.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (PatchProxy.isSupport(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, "c211e5387ff20c079e91a83090bd66df", 4611686018427387904L, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, "c211e5387ff20c079e91a83090bd66df", new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        }
        // The drawable needs its bounds set before layout; a drawable whose bounds were never set
        // has an all-zero rect and gives width 0.
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = new Paint.FontMetricsInt();
            paint.getFontMetricsInt(fmPaint);
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        // right serves as the width, which equals the drawable's width only when its left bound is
        // 0: bounds (0, 0, 48, 48) make the span 48 pixels wide.
        return rect.right;
    }
}
