package com.meituan.epassport.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.meituan.epassport.AppContextHolder;

/**
 * Strings of the SDK's resources, read through its application context, and the small text checks
 * the input forms use to enable their buttons.
 */
public class ResourceUtils {

    public static String getString(@StringRes int resId) {
        Context context = AppContextHolder.get();
        return context == null ? "" : context.getString(resId);
    }

    public static String getString(@StringRes int resId, Object... args) {
        Context context = AppContextHolder.get();
        return context == null ? "" : context.getString(resId, args);
    }

    public static String formatString(@StringRes int resId, Object... args) {
        return getString(resId, args);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** True when no text is empty. */
    public static boolean isAllNotEmpty(CharSequence... texts) {
        if (texts == null) {
            return false;
        }
        for (CharSequence text : texts) {
            if (TextUtils.isEmpty(text)) {
                return false;
            }
        }
        return true;
    }

    public static boolean allNotEmpty(CharSequence... texts) {
        return isAllNotEmpty(texts);
    }

    public static Boolean areInputsValid(CharSequence first, CharSequence second) {
        return isAllNotEmpty(first, second);
    }

    public static Boolean isInputValid(CharSequence first, CharSequence second) {
        return isAllNotEmpty(first, second);
    }

    /** True when both texts of the pair are filled in. */
    public static boolean isBlankPair(CharSequence first, CharSequence second) {
        return isAllNotEmpty(first, second);
    }

    public static boolean isSameText(CharSequence first, CharSequence second) {
        return TextUtils.equals(first, second);
    }

    /**
     * Groups a mobile number as 3-4-4 digits ("138 1234 5678"), ignoring the spaces it already has;
     * null for null.
     */
    public static String a(String text) {
        if (text == null) {
            return null;
        }
        String digits = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** True when the text holds something besides spaces. */
    public static boolean c(String text) {
        return text != null && !TextUtils.isEmpty(text.trim());
    }
}
