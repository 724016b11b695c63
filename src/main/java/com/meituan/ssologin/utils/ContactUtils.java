package com.meituan.ssologin.utils;

import android.content.Context;

import com.sankuai.meituan.merchant.R;

/**
 * Contacting the service (mail and hotline, as AnalyticsLogger does) and the names of the ways to
 * sign in that the auth screens offer.
 */
public class ContactUtils extends AnalyticsLogger {

    /** The shown name of a way to verify: "face", "smsCode", or "" for the password. */
    public static String getLoginWayName(Context context, String way) {
        if ("face".equals(way)) {
            return context.getString(R.string.sso_login_way_face);
        }
        if ("smsCode".equals(way)) {
            return context.getString(R.string.sms_auth_code_login);
        }
        return context.getString(R.string.password_login);
    }
}
