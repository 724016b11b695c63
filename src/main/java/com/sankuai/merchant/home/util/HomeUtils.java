package com.sankuai.merchant.home.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppEnvironment;
import unnamed.UiUtils2;
import unnamed.UserAccount;

/**
 * Helpers of the native home page: the current shop and account, the key of the shop's module
 * layout, coloured text and the status bar's height.
 */
public final class HomeUtils {
    private HomeUtils() {
    }

    /** The current shop's id, -1 when no shop is chosen or the id is not a number. */
    public static int getPoiId() {
        String poiId = UiUtils2.getPoiId();
        if (TextUtils.isEmpty(poiId)) {
            return -1;
        }
        try {
            return Integer.parseInt(poiId.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static int getShopId() {
        return getPoiId();
    }

    /** The signed-in account's id, "" when no one is signed in. */
    public static String getUserId() {
        UserAccount account = AppEnvironment.getUserAccount();
        String userId = account == null ? null : account.getUserId();
        return userId == null ? "" : userId;
    }

    /** The query the home requests send: the current shop's id, left out when no shop is chosen. */
    public static Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        String poiId = UiUtils2.getPoiId();
        if (!TextUtils.isEmpty(poiId)) {
            params.put("poiId", poiId.trim());
        }
        return params;
    }

    /** The current shop's category (its industry's id), -1 when unknown or not a number. */
    public static int getCategory() {
        String industry = com.sankuai.merchant.platform.base.util.ColorUtils.getRealIndustry();
        if (TextUtils.isEmpty(industry)) {
            return -1;
        }
        try {
            return Integer.parseInt(industry.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The same query under the names the card and notification requests use. */
    public static Map<String, String> getRequestParam() {
        return getRequestParams();
    }

    public static Map<String, String> getCardParam() {
        return getRequestParams();
    }

    public static Map<String, String> getCardDataParam() {
        return getRequestParams();
    }

    /** The module layout is configured per shop: its key is the current shop's id. */
    public static String getModuleConfigKey() {
        String poiId = UiUtils2.getPoiId();
        return poiId == null ? "" : poiId;
    }

    public static CharSequence colored(String text, int color) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The status bar's height in pixels, 0 when the activity is gone or the system has none. */
    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static Typeface numberTypeface;

    /** The figures font of the home page's numbers (assets/fonts/MTfin-Regular3.0.ttf). */
    public static synchronized Typeface getNumberTypeface(Context context) {
        if (numberTypeface == null) {
            try {
                numberTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/MTfin-Regular3.0.ttf");
            } catch (RuntimeException e) {
                // The font is not in the assets: numbers use the default face.
                return Typeface.DEFAULT;
            }
        }
        return numberTypeface;
    }

    /** The font of figures in home cards; the same as getNumberTypeface. */
    public static Typeface getTypeface(Context context) {
        return getNumberTypeface(context);
    }

    /** The font of amounts: the figures font. */
    public static Typeface getAmountTypeface(Context context) {
        return getNumberTypeface(context);
    }

    /**
     * An amount such as "1234.50" with its decimals at 60% of the figure's size, so the units
     * stand out; the text is given back as it is when it holds no decimal point.
     */
    public static CharSequence formatAmount(Context context, String amount, float textSizeSp) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        int dot = amount.indexOf('.');
        if (dot < 0) {
            return amount;
        }
        SpannableString span = new SpannableString(amount);
        span.setSpan(new android.text.style.RelativeSizeSpan(0.6F), dot, amount.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The font of plain text beside figures. */
    public static Typeface getRegularTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}
