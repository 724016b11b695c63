package com.sankuai.merchant.coremodule.tools.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.merchant.platform.base.util.ColorUtils;

/**
 * The older screens' view helpers: {@link ColorUtils} (server colours, the current poi, touch
 * areas) under the names they call.
 */
public final class ColorParser extends ColorUtils {
    private ColorParser() {
    }

    public static int parse(Context context, String color, @ColorRes int fallbackRes) {
        return parseColor(context, color, fallbackRes);
    }

    public static String getCurrentPoiId() {
        return getPoiId();
    }

    /** The city the app shell is set to, or null before it is configured. */
    public static String getCityId() {
        return AppShellGlobal.getCityId();
    }

    /** The current poi's name, the title the poi screens show. */
    public static String getTitle() {
        return getPoiName();
    }

    public static int getDimensionPixelSize(@DimenRes int id) {
        return getResourceDimension(id);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return getDisplayMetrics3(context);
    }

    /** The value rounded to the nearest whole number. */
    public static int toInt(float value) {
        return Math.round(value);
    }

    /** True when the value is zero within float precision (e.g. a price of 0.0). */
    public static boolean isZero(float value) {
        return Math.abs(value) < 1e-6f;
    }

    /** The two texts one after the other, each drawn at its own size in scaled pixels (sp). */
    public static CharSequence spanText(String first, int firstSp, String second, int secondSp) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (first != null) {
            builder.append(first);
            builder.setSpan(new AbsoluteSizeSpan(firstSp, true), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (second != null) {
            int start = builder.length();
            builder.append(second);
            builder.setSpan(new AbsoluteSizeSpan(secondSp, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static void hideSoftInput(EditText editText) {
        hideKeyboard(editText);
    }

    public static void showSoftInput(EditText editText) {
        showKeyboard(editText);
    }
}
