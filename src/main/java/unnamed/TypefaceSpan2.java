/*
 * A span that puts a fixed typeface on the paint for both measuring and drawing, so layout and
 * rendering agree. When the paint's previous typeface was bold or italic and the new one is not,
 * applyTypeface imitates the lost style with fake bold text or a skew.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Sets the typeface family.
 */
public class TypefaceSpan2 extends MetricAffectingSpan {

	static {
        Paladin.record(-6763872125964474542L);
     }
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
    public Typeface typeface;

    public TypefaceSpan2(Typeface typeface) {
    	if (PatchProxy.isSupport(new Object[]{typeface}, this, changeQuickRedirect, 12835496)) {
			PatchProxy.accessDispatch(new Object[]{typeface}, this, changeQuickRedirect, 12835496);
			return;
		}
        this.typeface = typeface;
    }

    private static void applyTypeface(Paint paint, Typeface typeface) {
    	if (PatchProxy.isSupport(new Object[]{paint, typeface}, null, changeQuickRedirect, 3810808)) {
			PatchProxy.accessDispatch(new Object[]{paint, typeface}, null, changeQuickRedirect, 3810808);
			return;
		}
        int oldStyle;

        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as style 0 (normal), so nothing gets faked.
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // These are the style bits the old typeface had and the new one lacks. For example, old
        // BOLD_ITALIC (3) with new BOLD (1) gives 3 & ~1 = 2, so only italic is faked.
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative horizontal skew slants the glyphs right, which stands in for italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
    	if (PatchProxy.isSupport(new Object[]{tp}, this, changeQuickRedirect, 6902824)) {
			PatchProxy.accessDispatch(new Object[]{tp}, this, changeQuickRedirect, 6902824);
			return;
		}
        applyTypeface(tp, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
    	if (PatchProxy.isSupport(new Object[]{paint}, this, changeQuickRedirect, 5872905)) {
			PatchProxy.accessDispatch(new Object[]{paint}, this, changeQuickRedirect, 5872905);
			return;
		}
        applyTypeface(paint, typeface);
    }
}
