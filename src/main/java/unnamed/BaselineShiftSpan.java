/*
 * Shifts the baseline of the text it covers by an amount built from the fixed offset, the mode and
 * the current font ascent. The measuring hook and the drawing hook run the same arithmetic, so
 * line measurement and painting agree. Each hook subtracts from the paint's existing shift, so
 * nested spans add up.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaselineShiftSpan extends MetricAffectingSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Added to the font ascent; used only when shiftMode is 1 or 2.
     */
    public int offset;
    /**
     * 1 halves the sum of offset and ascent, 2 uses the whole sum, and any other value leaves the
     * shift unchanged.
     */
    public int shiftMode;

    static {
        com.meituan.android.paladin.a.c(5771051956952438052L);
    }

    public BaselineShiftSpan(int offset, int shiftMode) {
        Object[] objArr = {new Integer(offset), new Integer(shiftMode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12309938)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12309938);
            return;
        }
        this.offset = offset;
        this.shiftMode = shiftMode;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Object[] objArr = {textPaint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2750141)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2750141);
            return;
        }
        float f = 0.0f;
        int i = this.shiftMode;
        if (i == 1) {
            // With offset 10 and ascent -30, f is -10, so the shift grows by 10; mode 2 gives f of
            // -20 and a growth of 20.
            f = (((float) this.offset) + textPaint.getFontMetrics().ascent) / 2.0f;
        } else if (i == 2) {
            f = ((float) this.offset) + textPaint.getFontMetrics().ascent;
        }
        // The float result is truncated toward zero by the cast, so 0 minus -10.5 gives a shift of
        // 10.
        textPaint.baselineShift = (int) (((float) textPaint.baselineShift) - f);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        Object[] objArr = {textPaint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4221931)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4221931);
            return;
        }
        float f = 0.0f;
        int i = this.shiftMode;
        if (i == 1) {
            f = (((float) this.offset) + textPaint.getFontMetrics().ascent) / 2.0f;
        } else if (i == 2) {
            f = ((float) this.offset) + textPaint.getFontMetrics().ascent;
        }
        textPaint.baselineShift = (int) (((float) textPaint.baselineShift) - f);
    }
}
