/*
 * A React text shadow node that can rewrite its text. preprocessText may reformat spacing through
 * TextSpaceFormatter. handleLinebreakRule, once the useTitleLinebreakRule prop is on, lays the
 * text out in a StaticLayout at a chosen width and hands it to LinebreakUtilsV2 to pull characters
 * down to a lone last line. The constructor sets feature flags, and the two @ReactProp setters
 * store per-view attributes, calling markUpdated only when a value actually changes.
 */
package com.meituan.android.mrn.component.mrntextview;

import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.text.ReactTextShadowNode;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNTextShadowNode extends ReactTextShadowNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2549531387983203841L);
    }

    /**
     * Set by the constructor. mEnableFixLineBreakWidthPercent changes how the layout width is
     * chosen, and mEnableFixLineBreakWidthZero skips line-break handling for widths of zero or
     * less.
     */
    public boolean mEnableFixLineBreakWidthPercent;
    public boolean mEnableFixLineBreakWidthZero;
    public boolean mEnableNewLineBreak;
    /**
     * Mirrors the useTitleLinebreakRule prop. It starts false, and handleLinebreakRule returns its
     * input unchanged while it is false.
     */
    public boolean mUseTitleLinebreakRule;
    /**
     * Spacing reformatting needs all three flags true: the two set at construction plus
     * mUseMixedArrangementAttr from the useMixedArrangement prop.
     */
    public boolean mSupportUseMixedArrangement;
    public boolean mEnableUseMixedArrangement;
    public boolean mUseMixedArrangementAttr;

    public MRNTextShadowNode(boolean enableFixLineBreakWidthPercent, boolean enableFixLineBreakWidthZero, boolean enableNewLineBreak, boolean supportUseMixedArrangement, boolean enableUseMixedArrangement) {
        Object[] objects = {
                Byte.valueOf(enableFixLineBreakWidthPercent ? (byte)1 : (byte)0),
                Byte.valueOf(enableFixLineBreakWidthZero ? (byte)1 : (byte)0),
                Byte.valueOf(enableNewLineBreak ? (byte)1 : (byte)0),
                Byte.valueOf(supportUseMixedArrangement ? (byte)1 : (byte)0),
                Byte.valueOf(enableUseMixedArrangement ? (byte)1 : (byte)0)
        };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, 15238135)) {
            PatchProxy.accessDispatch(objects, this, redirect, 15238135);
            return;
        }
        mUseTitleLinebreakRule = false;

        mEnableFixLineBreakWidthPercent = enableFixLineBreakWidthPercent;
        mEnableFixLineBreakWidthZero = enableFixLineBreakWidthZero;
        mEnableNewLineBreak = enableNewLineBreak;
        mSupportUseMixedArrangement = supportUseMixedArrangement;
        mEnableUseMixedArrangement = enableUseMixedArrangement;
    }

    @Override
    public Spannable handleLinebreakRule(Spannable spanProcessedText, float calcuatedWidth, TextPaint textPaint) {
        Object[] objects = { spanProcessedText, Float.valueOf(calcuatedWidth), textPaint };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, 14480151)) {
            return (Spannable)PatchProxy.accessDispatch(objects, this, redirect, 14480151);
        }
        if (!mUseTitleLinebreakRule) {
            return spanProcessedText;
        }

        // 计算用于排版的宽度
        int width;
        // With the percent flag, the node's layout width is used and calcuatedWidth is ignored.
        // Otherwise calcuatedWidth wins unless it is NaN. A NaN layout width falls back to
        // getScreenWidth(). Example: calcuatedWidth 300.7 without the flag gives 300.
        if (mEnableFixLineBreakWidthPercent) {
            width = Float.isNaN(getLayoutWidth()) ? getScreenWidth() : (int)getLayoutWidth();
        } else {
            width = Float.isNaN(calcuatedWidth) ? (Float.isNaN(getLayoutWidth()) ? getScreenWidth() : (int)getLayoutWidth()) : (int)calcuatedWidth;
        }
        // 宽度非正时不处理换行
        if (mEnableFixLineBreakWidthZero && width <= 0) {
            return spanProcessedText;
        }

        StaticLayout layout = null;
        // StaticLayout.Builder exists from API 23. Older releases use the constructor, which also
        // receives mIncludeFontPadding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = StaticLayout.Builder
                    .obtain(spanProcessedText, 0, spanProcessedText.length(), textPaint, width)
                    .build();
        } else {
            layout = new StaticLayout(spanProcessedText, textPaint, width,
                    Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, mIncludeFontPadding);
        }
        if (mEnableNewLineBreak) {
            // The third argument is always true here, since the method has already returned when
            // mUseTitleLinebreakRule is false.
            return LinebreakUtilsV2.handleLinebreakRule(spanProcessedText, layout, mUseTitleLinebreakRule);
        }
        return LinebreakUtilsV2.handleLinebreakRule(spanProcessedText, layout, mUseTitleLinebreakRule);
    }

    /**
     * Example: with both construction flags true but the prop false, text passes through
     * unchanged.
     */
    @Override
    public String preprocessText(String text) {
        Object[] objects = { text };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, 11786144)) {
            return (String)PatchProxy.accessDispatch(objects, this, redirect, 11786144);
        }
        return mSupportUseMixedArrangement && mEnableUseMixedArrangement && mUseMixedArrangementAttr ? TextSpaceFormatter.formatTextSpace(text) : text;
    }

    /**
     * When either construction flag is false, the prop is dropped. mUseMixedArrangementAttr then
     * stays false, and preprocessText leaves text as it is.
     */
    @ReactProp(name = "useMixedArrangement")
    public void setUseMixedArrangement(boolean useMixedArrangement) {
        Object[] objects = { Byte.valueOf(useMixedArrangement ? (byte) 1 : (byte) 0) };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, 14832835)) {
            PatchProxy.accessDispatch(objects, this, redirect, 14832835);
            return;
        }
        if (mSupportUseMixedArrangement && mEnableUseMixedArrangement && useMixedArrangement != mUseMixedArrangementAttr) {
            mUseMixedArrangementAttr = useMixedArrangement;
            markUpdated();
        }
    }

    /**
     * Setting the same value again does not call markUpdated.
     */
    @ReactProp(name = "useTitleLinebreakRule")
    public void setUseTitleLinebreakRule(boolean useTitleLinebreakRule) {
        Object[] objects = { Byte.valueOf(useTitleLinebreakRule ? (byte) 1 : (byte) 0) };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, 6075248)) {
            PatchProxy.accessDispatch(objects, this, redirect, 6075248);
            return;
        }
        if (useTitleLinebreakRule != mUseTitleLinebreakRule) {
            mUseTitleLinebreakRule = useTitleLinebreakRule;
            markUpdated();
        }
    }
}
