package com.meituan.epassport.base.utils;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.meituan.epassport.utils.ResourceUtils;

/**
 * Text helpers of the passport forms.
 */
public class StringUtils {

    /**
     * A mobile number as the form shows it: its digits in groups of 3, 4 and 4 joined by spaces
     * ("13812345678" and "138 1234 5678" both give "138 1234 5678"). Text holding anything but
     * digits and spaces comes back unchanged; null gives null.
     */
    public static String formatPhoneNumber(String text) {
        if (text == null) {
            return null;
        }
        String digits = text.replace(" ", "");
        for (int i = 0; i < digits.length(); i++) {
            if (!Character.isDigit(digits.charAt(i))) {
                return text;
            }
        }
        StringBuilder out = new StringBuilder(digits.length() + 2);
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    /** True when every text given is non-empty. */
    public static boolean isValid(CharSequence... texts) {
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

    /** The text of a string resource of the passport module. */
    public static String getString(@StringRes int resId) {
        return ResourceUtils.getString(resId);
    }
}
