package com.meituan.fd.xiaodai.login.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Checks of the loan SDK's login form. */
public final class LoginUtils {

    private static final Pattern SMS_CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private LoginUtils() {
    }

    /** The verification code in an SMS text: its first run of 4 to 6 digits; null when there is none. */
    public static String parseSmsCode(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Matcher matcher = SMS_CODE.matcher(content);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** A mainland mobile number: 11 digits starting with 1 (spaces are ignored). */
    public static boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return phone.replace(" ", "").matches("^1\\d{10}$");
    }
}
