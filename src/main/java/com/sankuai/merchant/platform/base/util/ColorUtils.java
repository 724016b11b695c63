package com.sankuai.merchant.platform.base.util;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import unnamed.SharedPrefsProvider;
import unnamed.UiUtils2;

/**
 * The screens' view helpers ({@link UiUtils2}: the current poi, keyboard, touch areas) with the
 * colour parsing of server-given colours.
 */
public class ColorUtils extends UiUtils2 {

    /** A colour such as "#FF6633"; the fallback when it is empty or not a colour. */
    public static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public static int parseColor(Context context, String color, @ColorRes int fallbackRes) {
        return parseColor(color, ContextCompat.getColor(context, fallbackRes));
    }

    /** The current shop's industry (the business line the home resources are cut for), "" when unknown. */
    public static String getRealIndustry() {
        return SharedPrefsProvider.getDefaultPrefs().getString("pref_industry", "");
    }

    /** The business line a resource request is made for: the shop's industry. */
    public static String getDefault() {
        return getRealIndustry();
    }

    /** The current shop's id as the requests send it. */
    public static String getCurrentId() {
        return getPoiId();
    }

    /** The value the home cards' view events carry: the current shop's id. */
    public static String getTrackingValue() {
        return getPoiId();
    }

    /**
     * Whether the order voice broadcast starts switched off ("key_kp_voice_status" not yet
     * written): so while the KP switch is on for the signed-in account.
     */
    public static boolean isVoiceMutedByDefault() {
        return isKpEnabled();
    }

    /** A dimension resource in whole pixels. */
    public static int getDimension(Context context, @DimenRes int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /** The two texts one after the other, each drawn at its own size in pixels. */
    public static CharSequence buildSizedText(CharSequence first, int firstSize, CharSequence second, int secondSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(first)) {
            builder.append(first);
            builder.setSpan(new AbsoluteSizeSpan(firstSize), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(second)) {
            int start = builder.length();
            builder.append(second);
            builder.setSpan(new AbsoluteSizeSpan(secondSize), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
