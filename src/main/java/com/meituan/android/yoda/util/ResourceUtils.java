package com.meituan.android.yoda.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.android.yoda.retrofit.Error;

import java.util.regex.Pattern;

/**
 * Resources, units and messages of the verification pages. Resources are read through the
 * application context that the host hands to {@link YodaPlugins#initialize}.
 */
public final class ResourceUtils {
    private static final String DEFAULT_ERROR_MESSAGE = "网络异常，请检查后重试";
    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    private static final Pattern CN_MOBILE = Pattern.compile("1[0-9]{10}");
    private static final Pattern PHONE = Pattern.compile("[0-9]{5,15}");

    private ResourceUtils() {
    }

    private static Context context() {
        return YodaPlugins.getInstance().getContext();
    }

    private static Resources resources() {
        Context context = context();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static String getString(int resId) {
        try {
            return resources().getString(resId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public static String formatString(int resId, Object... args) {
        try {
            return resources().getString(resId, args);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public static int getColor(int resId) {
        Context context = context();
        return context != null ? ContextCompat.getColor(context, resId) : resources().getColor(resId);
    }

    public static float getDimension(int resId) {
        return resources().getDimension(resId);
    }

    public static Drawable getDrawable(int resId) {
        Context context = context();
        return context != null ? ContextCompat.getDrawable(context, resId) : resources().getDrawable(resId);
    }

    public static float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources().getDisplayMetrics());
    }

    public static float dp2px(float dp) {
        return dp(dp);
    }

    public static float dpToPx(float dp) {
        return dp(dp);
    }

    public static int dp2pxInt(float dp) {
        return (int) (dp(dp) + 0.5f);
    }

    public static int dpToPxInt(float dp) {
        return dp2pxInt(dp);
    }

    public static float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources().getDisplayMetrics());
    }

    public static float spToPx(float sp) {
        return sp2px(sp);
    }

    /** The error reported when a step fails without a reason of its own (a network failure). */
    public static Error getDefaultError() {
        return new Error(DEFAULT_ERROR_MESSAGE, Error.MODEL_NETWORK, Error.NETWORK_ERROR_CODE);
    }

    public static String getDefaultErrorMessage() {
        return DEFAULT_ERROR_MESSAGE;
    }

    public static String getErrorMessage() {
        return DEFAULT_ERROR_MESSAGE;
    }

    public static String getYodaVersion() {
        return YodaConfirm.getVersion();
    }

    public static boolean isNumeric(CharSequence text) {
        return !TextUtils.isEmpty(text) && NUMERIC.matcher(text).matches();
    }

    /** A mainland number ("86") has 11 digits starting with 1; others 5 to 15 digits. */
    public static boolean isPhoneNumberValid(String countryCode, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String digits = phone.replace(" ", "");
        if (TextUtils.isEmpty(countryCode) || "86".equals(countryCode)) {
            return CN_MOBILE.matcher(digits).matches();
        }
        return PHONE.matcher(digits).matches();
    }

    /** The number in text, or -1 when it holds none. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** A view that sets its own background in XML keeps it; one without gets the default. */
    public static boolean shouldApplyDefaultBackground(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return true;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("background".equals(attrs.getAttributeName(i))) {
                return false;
            }
        }
        return true;
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setTextResource(TextView view, int resId) {
        if (view != null) {
            view.setText(getString(resId));
        }
    }

    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, getString(resId));
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(View anchor, String message) {
        if (anchor != null) {
            showToast(anchor.getContext(), message);
        }
    }

    public static void showMessage(View anchor, int resId) {
        showMessage(anchor, getString(resId));
    }

    public static void showTip(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showTipMessage(Context context, String message) {
        showToast(context, message);
    }
    public static float getDensity() {
        return resources().getDisplayMetrics().density;
    }

    public static float px2dp(float px) {
        return px / getDensity();
    }

    public static String getVersion() {
        return getYodaVersion();
    }

    public static boolean isValidPhone(String countryCode, String phone) {
        return isPhoneNumberValid(countryCode, phone);
    }

    /**
     * The colour of text such as "#FF6633" with alpha (0 to 1) applied, or -1 when the text is
     * empty or no colour.
     */
    public static int parseColor(String color, float alpha) {
        if (TextUtils.isEmpty(color)) {
            return -1;
        }
        try {
            int parsed = Color.parseColor(color);
            int a = Math.round(Color.alpha(parsed) * Math.max(0f, Math.min(1f, alpha)));
            return Color.argb(a, Color.red(parsed), Color.green(parsed), Color.blue(parsed));
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    public static void showToastText(Context context, String message) {
        showToast(context, message);
    }

    public static void showTip(View anchor, String message) {
        showMessage(anchor, message);
    }

    /** Shows fragment over the verification page of activity, on the back stack. */
    public static void showFragment(FragmentActivity activity, Fragment fragment) {
        if (activity == null || fragment == null || activity.isFinishing()) {
            return;
        }
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
