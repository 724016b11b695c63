/*
 * Helpers for styling text views from a style model: a color-string check, a dp-to-pixel
 * conversion, and updateView, which copies the model's text, sizing, colors, shadow, padding,
 * decorations, alignment, truncation, line spacing and line count onto a BaseRichTextView in one
 * pass. updateView reads the model's precomputed fields such as finalTextColor and
 * finalLineBreakMode, so those must be filled before it runs. The three mutable static fields are
 * shared by every call and set the auto-size range and step in sp.
 */
package com.dianping.gcmrnmodule.components.textview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;

import com.dianping.richtext.BaseRichTextView;
import com.meituan.android.paladin.a;

public class MRNModuleTextViewUtils {

    static {
        a.c(5270755785748926424L);
    }

    public static int AUTO_SIZE_MIN_TEXT_SIZE = 1;
    public static int AUTO_SIZE_MAX_TEXT_SIZE = 100;
    public static int AUTO_SIZE_STEP_GRANULARITY = 1;


    /**
     * 是不是有效颜色值
     */
    public static boolean isValidColor(String color) {
        // Null and empty strings are rejected before parsing; any exception from Color.parseColor,
        // such as for an unknown name, counts as invalid.
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 静态刷新TextView
     */
    public static void updateView(@NonNull BaseRichTextView textView, @Nullable MRNModuleTextModel styleParams) {

        // A null model leaves the view untouched, including its current text.
        if (styleParams == null) {
            return;
        }

        textView.setText(styleParams.text);

        // Uniform auto-sizing is on only for single-line, non-JSON text with positive width and
        // height and the fit flag set; every other case sets it to none explicitly, so a setting
        // from an earlier call does not carry over.
        if (styleParams.adjustsFitWidth &&
                styleParams.width > 0 &&
                styleParams.height > 0 &&
                styleParams.numberOfLines == 1 &&
                !styleParams.isJsonText) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            // With the default static values, text may range from 1 to 100 sp in 1 sp steps.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    textView,
                    AUTO_SIZE_MIN_TEXT_SIZE,
                    AUTO_SIZE_MAX_TEXT_SIZE,
                    AUTO_SIZE_STEP_GRANULARITY,
                    TypedValue.COMPLEX_UNIT_SP
            );
        } else {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        }
        int finalPaddingLeft = styleParams.paddingLeft;
        int finalPaddingRight = styleParams.paddingRight;
        int finalPaddingTop = styleParams.paddingTop;
        int finalPaddingBottom = styleParams.paddingBottom;

        // textSize is applied in dip, not sp, so it does not follow the system font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, styleParams.textSize);
        textView.setTextColor(styleParams.finalTextColor);
        textView.setShadowLayer(styleParams.textShadowRadius, styleParams.textShadowOffsetX, styleParams.textShadowOffsetY, styleParams.finalTextShadowColor);

        int finalPadding = styleParams.padding;
        // Per-side padding wins: if any side is nonzero, the sides are used as given, padding is
        // ignored and unset sides stay 0. Only when all four sides are 0 does padding fill them,
        // e.g. padding 8 with all sides 0 gives 8 on each side, while padding 8 with paddingTop 4
        // gives top 4 and 0 elsewhere.
        if (finalPadding == 0
                && styleParams.paddingLeft == 0
                && styleParams.paddingRight == 0
                && styleParams.paddingTop == 0
                && styleParams.paddingBottom == 0
        ) {
            finalPadding = 0;
            finalPaddingLeft = 0;
            finalPaddingRight = 0;
            finalPaddingTop = 0;
            finalPaddingBottom = 0;
        } else if (styleParams.paddingLeft == 0
                && styleParams.paddingRight == 0
                && styleParams.paddingTop == 0
                && styleParams.paddingBottom == 0) {
            finalPaddingLeft = finalPadding;
            finalPaddingRight = finalPadding;
            finalPaddingTop = finalPadding;
            finalPaddingBottom = finalPadding;
        }

        textView.setPadding(finalPaddingLeft, finalPaddingTop, finalPaddingRight, finalPaddingBottom);

        textView.getPaint().setStrikeThruText(styleParams.strikethrough);
        textView.getPaint().setUnderlineText(styleParams.underline);
        textView.setGravity(styleParams.textAlignment);
        textView.setEllipsize(styleParams.finalLineBreakMode.truncateAt);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A breakStrategy of -1 leaves the view's current strategy; setBreakStrategy exists
            // only from API 23.
            if (styleParams.finalLineBreakMode.breakStrategy != -1) {
                textView.setBreakStrategy(styleParams.finalLineBreakMode.breakStrategy);
            }
        }
        textView.getPaint().setTypeface(styleParams.textTypeface);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setOriginalLineSpacing(styleParams.lineSpacing, 1.0f);
        }

        // A numberOfLines of 0 or below is treated as single-line; horizontal scrolling is
        // switched off after setSingleLine(true), which turns it on.
        if (styleParams.numberOfLines <= 1) {
            textView.setSingleLine(true);
            textView.setHorizontallyScrolling(false);
        } else {
            textView.setSingleLine(false);
            textView.setMaxLines(styleParams.numberOfLines);
        }
        // The spannable replaces the plain text set at the start, so it must come last to take
        // effect.
        if (styleParams.textStringBuilder != null) {
            textView.setSpannableString(styleParams.textStringBuilder);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Without a context, the dp value is returned unscaled and truncated toward zero.
        if (context == null) {
            return (int) dpValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: at density 2.0, 1.3dp gives (int)(2.6+0.5)=3 and -1.3dp
        // gives (int)(-2.6-0.5)=-3.
        return (int) (scale * dpValue + (dpValue > 0 ? 0.5f : -0.5f));
    }
}
