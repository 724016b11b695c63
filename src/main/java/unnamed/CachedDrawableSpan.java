/*
 * Image span that draws through ImageSpan for vertical alignment values 0 and 1. For other values
 * it places the drawable itself, pinned to the line top for 2 or centred against the text height
 * for 3. getSize and draw share one drawable through a weak reference, which is refetched from
 * getDrawable() whenever it has been collected.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class CachedDrawableSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3326607278440434529L);
    }

    /**
     * Weak, so the span never keeps the drawable alive; a cleared reference is refilled on the
     * next lookup.
     */
    public WeakReference<Drawable> drawableRef;

    private Drawable getCachedDrawable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15627888)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15627888);
        }
        WeakReference<Drawable> weakReference = this.drawableRef;
        Drawable cachedDrawable = weakReference != null ? weakReference.get() : null;
        if (cachedDrawable == null) {
            cachedDrawable = getDrawable();
            this.drawableRef = new WeakReference<>(cachedDrawable);
        }
        return cachedDrawable;
    }

    public CachedDrawableSpan(@NonNull Drawable d) {
        // Alignment 1 is ImageSpan's ALIGN_BASELINE, which sends both draw and getSize to the
        // superclass.
        super(d, 1);
        Object[] objArr = {d};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15958594)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15958594);
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Object[] objArr = {canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10618512)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10618512);
        } else if (this.mVerticalAlignment == 1 || this.mVerticalAlignment == 0) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        } else {
            Drawable drawable = getCachedDrawable();
            canvas.save();
            // Value 2 moves the canvas to the line top, value 3 to top plus half the space the
            // drawable leaves free, and any other value to 0. Example: top 10, bottom 50 and
            // drawable height 20 give 10 + (40 - 20) / 2 = 20.
            canvas.translate(x, this.mVerticalAlignment != 2 ? this.mVerticalAlignment == 3 ? top + ((bottom - top) - drawable.getBounds().height()) / 2 : 0 : top);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Object[] objArr = {paint, text, new Integer(start), new Integer(end), fm};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8622593)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8622593)).intValue();
        } else if (this.mVerticalAlignment == 1 || this.mVerticalAlignment == 0) {
            return super.getSize(paint, text, start, end, fm);
        } else {
            Rect rect = getCachedDrawable().getBounds();
            // With fm null only the width is wanted, so the metrics are left alone.
            if (fm != null) {
                Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
                int textHeight = textFm.bottom - textFm.top;
                int imageHeight = rect.height();
                if (this.mVerticalAlignment == 2) {
                    // The line extends imageHeight above the baseline and textHeight minus
                    // imageHeight below it, so the image top meets the line top.
                    fm.ascent = -imageHeight;
                    fm.top = fm.ascent;
                    fm.descent = textHeight - imageHeight;
                    fm.bottom = fm.descent;
                } else {
                    // Centring halves both heights: an image 40 tall beside text 20 tall gives
                    // ascent -30 and descent 10.
                    int imageHeight2 = imageHeight / 2;
                    int textHeight2 = textHeight / 2;
                    int i = imageHeight2 - textHeight2;
                    fm.ascent = -(imageHeight2 + textHeight2);
                    fm.top = fm.ascent;
                    fm.bottom = i;
                    fm.descent = i;
                }
            }
            // The right edge equals the width only when the bounds start at 0.
            return rect.right;
        }
    }
}
