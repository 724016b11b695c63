/*
 * Text span that draws and measures its range with a given Typeface object rather than a font
 * family name. Both draw and measure updates go through applyTypefaceStyle, so measured width
 * matches what is drawn. That helper sets the new typeface on the paint and fakes any bold or
 * italic that the paint's previous typeface had but the new one lacks.
 */
package com.dianping.richtext;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomTypefaceSpan extends TypefaceSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Typeface typeface;

    static {
        a.c(-5613287929133057302L);
    }

    /**
     * str goes to TypefaceSpan as its family name, but the face actually used comes from
     * typeface2.
     */
    public CustomTypefaceSpan(String str, Typeface typeface2) {
        super(str);
        Object[] objArr = {str, typeface2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2972407)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2972407);
        } else {
            this.typeface = typeface2;
        }
    }

    /**
     * With Android style bits BOLD 1 and ITALIC 2, take a paint holding a BOLD_ITALIC face (style
     * 3) and a new BOLD face (style 1): ~1 & 3 = 2, so only italic is faked, with a -0.25 skew. A
     * paint with no typeface counts as style 0, so nothing is faked. typeface2 must be non-null,
     * since its style is read.
     */
    private static void applyTypefaceStyle(Paint paint, Typeface typeface2) {
        Object[] objArr = {paint, typeface2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6587516)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6587516);
            return;
        }
        Typeface typeface3 = paint.getTypeface();
        int style = typeface3 != null ? typeface3.getStyle() : 0;
        // Emulate the styles the new typeface lacks
        int style2 = (~typeface2.getStyle()) & style;
        if ((style2 & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((style2 & 2) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface2);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Object[] objArr = {textPaint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10588570)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10588570);
        } else {
            applyTypefaceStyle(textPaint, this.typeface);
        }
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        Object[] objArr = {textPaint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5111040)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5111040);
        } else {
            applyTypefaceStyle(textPaint, this.typeface);
        }
    }
}
