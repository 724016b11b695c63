/*
 * Text span that applies a fixed letter spacing to the TextPaint in both the measuring pass and
 * the drawing pass, so measured widths match what is painted. Every entry point first offers the
 * call to PatchProxy under its own id.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * TextPaint.setLetterSpacing exists only from API 21, which this annotation marks.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LetterSpacingSpan extends MetricAffectingSpan implements InlineSpanMarker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Spacing in ems, the unit TextPaint.setLetterSpacing takes; NaN means leave the paint's
     * spacing as it is.
     */
    public float letterSpacing;

    static {
        com.meituan.android.paladin.a.c(-5308078334374536856L);
    }

    public LetterSpacingSpan(float letterSpacing) {
        Object[] objArr = {new Float(letterSpacing)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9044429)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9044429);
        } else {
            this.letterSpacing = letterSpacing;
        }
    }

    private void applyLetterSpacing(TextPaint tp) {
        Object[] objArr = {tp};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15950352)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15950352);
        } else if (!Float.isNaN(this.letterSpacing)) {
            tp.setLetterSpacing(this.letterSpacing);
        }
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        Object[] objArr = {tp};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12112464)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12112464);
        } else {
            applyLetterSpacing(tp);
        }
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        Object[] objArr = {tp};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4812408)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4812408);
        } else {
            // Applied here as well as in updateDrawState; setting spacing for drawing alone would
            // let layout widths differ from the drawn text.
            applyLetterSpacing(tp);
        }
    }
}
