/*
 * A ReplacementSpan that ignores the characters it covers and draws its own string in its own
 * color, cutting it to a maximum width with a suffix when needed. getSize measures the string,
 * stores that width in mTextWidth and returns either the width or the cap. draw reads the stored
 * width to decide whether to truncate, so getSize must run first, as text layout normally does. A
 * string-keyed map lets callers attach arbitrary values to the span.
 */
package com.sankuai.xm.imui.common.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class TextSpan extends ReplacementSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1248664643111102669L);
    }

    /**
     * Drawn in place of the spanned characters; it must be non-null, because getSize and draw call
     * mText.length().
     */
    public String mText;
    /**
     * Written only by getSize; it stays 0 before the first measure, so an earlier draw never
     * truncates.
     */
    public float mTextWidth;
    public Map<String, Object> mParams;
    public int mTextColor; // 字体颜色
    public int mMaxWidth; // 文字最大宽度，0 则不限制
    /**
     * Appended whole after truncation, and its measured width is reserved from mMaxWidth.
     */
    public String mEllipsize;

    public static final String ELLIPSIZE = "... ";

    public TextSpan(String text) {
        Object[] objArr = {text};
        ChangeQuickRedirect changeQuickRedirect = TextSpan.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3460835)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3460835);
            return;
        }
        mParams = new HashMap<>();
        mTextColor = Color.BLACK;
        mMaxWidth = 0;
        mEllipsize = ELLIPSIZE;
        mText = text;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Object[] objArr = {canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint};
        ChangeQuickRedirect changeQuickRedirect = TextSpan.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11615076)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11615076);
            return;
        }
        canvas.save();
        // The color goes onto the Paint passed in; canvas.save/restore covers only canvas state,
        // not the paint.
        paint.setColor(getTextColor());
        if (mMaxWidth > 0 && mMaxWidth < mTextWidth) {
            float ellipsizeWidth = paint.measureText(mEllipsize);
            // breakText counts how many leading characters fit in the cap minus the suffix, e.g.
            // cap 100 and suffix 20 leave 80px of text, so text plus suffix stays within about
            // 100px.
            int breakNum = paint.breakText(mText, 0, mText.length(), true, mMaxWidth - ellipsizeWidth, null);
            // x is the span's left edge and y the baseline, both supplied by the layout.
            canvas.drawText(mText.substring(0, breakNum) + mEllipsize, x, y, paint);
        } else {
            canvas.drawText(mText, x, y, paint);
        }
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Object[] objArr = {paint, text, new Integer(start), new Integer(end), fm};
        ChangeQuickRedirect changeQuickRedirect = TextSpan.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2996197)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2996197)).intValue();
        }
        // fm is null when only the width is requested, so the metric rewrite runs only when the
        // line height is being computed.
        if (null != fm) {
            Rect recf = new Rect();
            paint.getTextBounds(mText, 0, mText.length(), recf);
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int linespace = fontMetricsInt.bottom - fontMetricsInt.top;
            // The glyph box is centered on the baseline and then raised by a quarter of the line
            // space: a 20px glyph height with 40px line space gives ascent=top=-(10+10)=-20 and
            // descent=bottom=10-10=0.
            fm.top = fm.ascent = -(recf.height() / 2 + linespace / 4);
            fm.bottom = fm.descent = recf.height() / 2 - linespace / 4;
        }
        // Cached for draw, which compares it with mMaxWidth to decide whether to truncate.
        mTextWidth = paint.measureText(mText);
        if (mMaxWidth > 0 && mMaxWidth < mTextWidth) {
            // The returned advance is the cap, matching the truncated string that draw renders.
            return mMaxWidth;
        }
        // The cast drops the fractional part, so the reserved width can be up to a pixel narrower
        // than the drawn text.
        return (int)mTextWidth;
    }

    /**
     * The cast is unchecked: an absent key yields null, and a wrong target type fails with
     * ClassCastException at the caller's assignment.
     */
    public <T> T getParam(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = TextSpan.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13933932)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13933932);
        }
        return (T) mParams.get(key);
    }

    public String getText() {
        return mText;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void putParam(String key, Object value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect = TextSpan.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13355670)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13355670);
            return;
        }
        // A duplicate key replaces the earlier value; HashMap also accepts null keys and values.
        mParams.put(key, value);
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    /**
     * A value of 0 or less disables truncation; the advance width changes only when the layout
     * next calls getSize.
     */
    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
    }

    public void setEllipsize(String ellipsize) {
        mEllipsize = ellipsize;
    }
}
