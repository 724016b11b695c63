/*
 * Applies a given typeface to text paint for both drawing and measuring, and fakes bold or italic
 * when the previous typeface had a style the new one lacks. Running the same step for measurement
 * keeps measured widths in line with what is drawn.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A span that transforms the text with a typeface.
 *
 */
public class StyledTypefaceSpan extends MetricAffectingSpan {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Typeface typeface;

    static {
        com.meituan.android.paladin.a.c(-7347530606352588336L);
    }

    /**
     * 构造函数
     */
    public StyledTypefaceSpan(Typeface typeface) {
        if (PatchProxy.isSupport(new Object[]{typeface}, this, changeQuickRedirect, 13094520)) {
            PatchProxy.accessDispatch(new Object[]{typeface}, this, changeQuickRedirect, 13094520);
            return;
        }
        this.typeface = typeface;
    }

    private static void applyTypeface(Paint paint, Typeface typeface) {
        if (PatchProxy.isSupport(new Object[]{paint, typeface}, null, changeQuickRedirect, 16598807)) {
            PatchProxy.accessDispatch(new Object[]{paint, typeface}, null, changeQuickRedirect, 16598807);
            return;
        }
        if (typeface == null) {
            return;
        }

        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // These are the style bits of the old typeface that the new one lacks. For example, old
        // BOLD_ITALIC (3) and new ITALIC (2) give 1, so only fake bold is turned on.
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs to stand in for the missing italic.
            paint.setTextSkewX(-0.25f);
        }

        // Fake bold and skew are only ever set here, never cleared.
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (PatchProxy.isSupport(new Object[]{ds}, this, changeQuickRedirect, 9232186)) {
            PatchProxy.accessDispatch(new Object[]{ds}, this, changeQuickRedirect, 9232186);
            return;
        }
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        if (PatchProxy.isSupport(new Object[]{paint}, this, changeQuickRedirect, 10166209)) {
            PatchProxy.accessDispatch(new Object[]{paint}, this, changeQuickRedirect, 10166209);
            return;
        }
        applyTypeface(paint, typeface);
    }
}
