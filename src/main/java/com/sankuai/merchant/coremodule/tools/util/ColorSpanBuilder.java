package com.sankuai.merchant.coremodule.tools.util;

import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a text drawn in one colour: {@code new ColorSpanBuilder().setColor(color).build(text)}.
 */
public class ColorSpanBuilder {
    @ColorInt
    private int color;

    public ColorSpanBuilder setColor(@ColorInt int color) {
        this.color = color;
        return this;
    }

    public SpannableString build(CharSequence text) {
        SpannableString spannable = new SpannableString(text != null ? text : "");
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
