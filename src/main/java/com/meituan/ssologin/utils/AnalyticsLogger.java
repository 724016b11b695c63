package com.meituan.ssologin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.ssologin.entity.RiskRuleLoginContext;

import unnamed.Logger7;

/**
 * The helpers of the SSO verification screens: their log, the device description of the login
 * requests, dp conversion, the keyboard, and reaching the service by phone or mail.
 */
public class AnalyticsLogger {

    public static void log(Object owner, String message) {
        Logger7.log(owner, message);
    }

    public static RiskRuleLoginContext getDeviceInfo(Context context) {
        return Logger7.getDeviceInfo(context);
    }

    public static RiskRuleLoginContext getDeviceId(Context context) {
        return Logger7.getDeviceInfo(context);
    }

    public static float dpToPx(float dp, DisplayMetrics metrics) {
        return Logger7.dpToPx(dp, metrics);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Opens the dialer for the service hotline. */
    public static void callService(Activity activity) {
        Logger7.dialHotline(activity);
    }

    public static void callPhone(Activity activity) {
        Logger7.dialHotline(activity);
    }

    /** Opens a mail app to write to the service. */
    public static void sendMail(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        } catch (RuntimeException e) {
            Logger7.logError(e);
        }
    }
}
