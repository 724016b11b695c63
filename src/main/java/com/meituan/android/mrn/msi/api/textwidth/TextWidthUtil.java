/*
 * Measures text for a list of content entries with Android's TextPaint and StaticLayout, and
 * converts between dp or sp and pixels through React Native's PixelUtil. getTextWidth walks each
 * entry and sets up one shared paint from that entry's style: typeface, size and letter spacing.
 * It then either lays out each string in a StaticLayout bounded by a maximum width, or measures it
 * as a single run with the paint. Results come back in dp, grouped per entry and keyed by the
 * measured string. getTextBreakStrategy and scale are helpers that map the request's strategy name
 * and size values.
 */
package com.meituan.android.mrn.msi.api.textwidth;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.views.text.ReactTypefaceUtils;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.msi.api.textwidth.bean.TextWidthRequest;
import com.meituan.android.mrn.msi.api.textwidth.bean.TextWidthResponse;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextWidthUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-359162982906625592L);
    }

    public static final float SPACING_ADDITION = 0f;
    public static final float SPACING_MULTIPLIER = 1f;

    /**
     * Maps a strategy name to a Layout constant. Below API 23 (M) the result is always
     * BREAK_STRATEGY_SIMPLE. A null or unrecognized name also gives SIMPLE.
     */
    private static int getTextBreakStrategy(String textBreakStrategy) {
        Object[] objArr = {textBreakStrategy};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2533538)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2533538);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Layout.BREAK_STRATEGY_SIMPLE;
        }
        if (textBreakStrategy != null) {
            if (textBreakStrategy.equals("highQuality")) {
                return Layout.BREAK_STRATEGY_HIGH_QUALITY;
            } else if (textBreakStrategy.equals("balanced")) {
                return Layout.BREAK_STRATEGY_BALANCED;
            }
        }
        return Layout.BREAK_STRATEGY_SIMPLE;
    }

    public static TextWidthResponse getTextWidth(TextWidthRequest params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1606624)) {
            return (TextWidthResponse) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1606624);
        }
        TextWidthResponse res = new TextWidthResponse();
        // A null request or an empty contentInfo list returns the fresh response with no content
        // results added.
        if (params == null || params.contentInfo == null || params.contentInfo.size() == 0) {
            return res;
        }
        Context context = AppContextGetter.getContext();

        // One paint serves every entry, so each entry must reset the typeface and letter spacing
        // below, or the previous entry's settings would carry over.
        TextPaint paint = new TextPaint();

        // The layout is shared across iterations. It is cleared after each string so that a string
        // which builds no layout never reads the previous string's lines or widths.
        StaticLayout sl = null;
        for (TextWidthRequest.ContentInfo contentInfo : params.contentInfo) {
            // Entries without a font size or without strings are skipped entirely and add nothing
            // to contentResult.
            if (contentInfo.fontSize == null) {
                continue;
            }
            if (contentInfo.content == null || contentInfo.content.size() == 0) {
                continue;
            }
            TextWidthResponse.ContentResult contentResult = new TextWidthResponse.ContentResult();
            contentResult.type = contentInfo.type;
            TextWidthRequest.ComputeConfig computeConfig = contentInfo.computeConfig;
            if (computeConfig == null) {
                computeConfig = new TextWidthRequest.ComputeConfig();
            }

            Typeface typeface = null;
            typeface = ReactTypefaceUtils.applyStyles(typeface,
                ReactTypefaceUtils.parseFontStyle(computeConfig.fontStyle),
                ReactTypefaceUtils.parseFontWeight(computeConfig.fontWeight),
                computeConfig.fontFamily,
                context.getResources().getAssets());

            paint.setTypeface(typeface);

            // Rounds the scaled size up to whole pixels. For example, 14.2 dp on a density-2
            // screen with scaling off gives 28.4 px, which becomes 29. A negative result skips
            // setTextSize, leaving the previous entry's size on the shared paint.
            float finalFontSize = (float) Math.ceil(scale(contentInfo.fontSize, computeConfig.allowFontScaling));
            if (finalFontSize >= 0) {
                paint.setTextSize(finalFontSize);
            }

            paint.setLetterSpacing(0);
            if (computeConfig.letterSpacing != null && paint.getTextSize() > 0) {
                // Paint letter spacing is measured in ems, so the pixel spacing is divided by the
                // text size. For example, 2 dp at density 2 is 4 px, and 4 / 29 gives about 0.138
                // em.
                float letterSpacing = scale(computeConfig.letterSpacing, computeConfig.allowFontScaling) / paint.getTextSize();
                FLog.d("MRNTextWidth", " After letterSpacing " + letterSpacing + " TextSize " + paint.getTextSize());
                paint.setLetterSpacing(letterSpacing);
            }
            boolean maxWidthSpecified = false;
            // A rounded value of zero or less falls back to the screen width in pixels and leaves
            // maxWidthSpecified false, which turns off line splitting below.
            int maxWidth = Math.round(PixelUtil.toPixelFromDIP(contentInfo.maxWidth));
            if (!Float.isNaN(maxWidth) && maxWidth > 0) {
                maxWidthSpecified = true;
            } else {
                maxWidth = context.getResources().getDisplayMetrics().widthPixels;
            }
            Map<String, TextWidthResponse.TextInfo> textInfos = null;
            for (String i : contentInfo.content) {
                if (TextUtils.isEmpty(i)) {
                    continue;
                }

                TextWidthResponse.TextInfo textInfo = new TextWidthResponse.TextInfo();
                // A layout is built only when a layout width, a precise width, or line splitting
                // with a real maximum width is requested. Otherwise sl stays null and the
                // paint-only branch measures the string.
                if (contentInfo.textLayout || computeConfig.usePreciseWidth || (computeConfig.line && maxWidthSpecified)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        StaticLayout.Builder builder = StaticLayout.Builder.obtain(i, 0, i.length(), paint, maxWidth)
                            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                            .setBreakStrategy(getTextBreakStrategy(computeConfig.textBreakStrategy))
                            .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                            .setIncludePad(computeConfig.includeFontPadding)
                            .setLineSpacing(SPACING_ADDITION, SPACING_MULTIPLIER);
                        sl = builder.build();
                    } else {
                        // noinspection deprecation
                        sl = new StaticLayout(i, paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0.0f, computeConfig.includeFontPadding);
                    }
                }
                if (computeConfig.line && maxWidthSpecified && sl != null) {
                    List<String> lineList = new ArrayList<>();
                    // Each line is cut from its start offset to the next line's start, and the
                    // last line runs to the end of the string, so the pieces join back into the
                    // full text.
                    for (int j = 0; j < sl.getLineCount(); j++) {
                        if (j < sl.getLineCount() - 1) {
                            lineList.add(i.substring(sl.getLineStart(j), sl.getLineStart(j + 1)));
                        } else {
                            lineList.add(i.substring(sl.getLineStart(sl.getLineCount() - 1)));
                        }
                    }
                    textInfo.line = lineList;
                }
                float textLastLineWidth = 0;
                float width = 0;
                if (computeConfig.usePreciseWidth && sl != null) {
                    int lineCount = sl.getLineCount();
                    // The width ends as the widest line. Because the loop finishes on the final
                    // line, textLastLineWidth keeps that last line's width.
                    for (int lineNo = 0; lineNo < lineCount; lineNo++) {
                        textLastLineWidth = sl.getLineMax(lineNo);
                        if (textLastLineWidth > width) {
                            width = textLastLineWidth;
                        }
                    }
                    textInfo.lastLineWidth = PixelUtil.toDIPFromPixel(textLastLineWidth);
                }
                if (contentInfo.textLayout && sl != null) {
                    if (computeConfig.usePreciseWidth) {
                        textInfo.width = PixelUtil.toDIPFromPixel(width);
                    } else {
                        // StaticLayout.getWidth returns the width the layout was built with, so
                        // without precise width this reports maxWidth, either the requested one or
                        // the screen width, rather than the text's own extent.
                        textInfo.width = PixelUtil.toDIPFromPixel(sl.getWidth());
                    }
                    if (computeConfig.height) {
                        textInfo.height = PixelUtil.toDIPFromPixel(sl.getHeight());
                    }
                } else {
                    // Single-run measurement ignores maxWidth and wrapping. Its height comes from
                    // the font metrics alone, so it is the same for every string at this size and
                    // typeface.
                    textInfo.width = PixelUtil.toDIPFromPixel(paint.measureText(i));
                    if (computeConfig.height) {
                        Paint.FontMetrics fm = paint.getFontMetrics();
                        //ascent 是负数 bottom 是正数
                        textInfo.height = PixelUtil.toDIPFromPixel(fm.bottom - fm.top);
                    }
                }
                if (textInfos == null) {
                    textInfos = new HashMap<>();
                }
                // Keys are the strings themselves, so a string repeated within one entry keeps
                // only its last measurement.
                textInfos.put(i, textInfo);
                sl = null;
            }
            // This stays null when every string in the entry was empty.
            contentResult.textInfo = textInfos;
            if (res.contentResult == null) {
                res.contentResult = new ArrayList<>();
            }
            res.contentResult.add(contentResult);
            sl = null;
        }
        return res;
    }


    /**
     * With scaling allowed, the value is treated as sp and follows the user's font-size setting.
     * Otherwise it is treated as dp and depends on screen density only.
     */
    private static float scale(double dp, boolean allowFontScaling) {
        Object[] objArr = {new Double(dp), new Byte(allowFontScaling ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10931629)) {
            return (Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10931629);
        }
        return allowFontScaling ? PixelUtil.toPixelFromSP(dp) : PixelUtil.toPixelFromDIP(dp);
    }

}
