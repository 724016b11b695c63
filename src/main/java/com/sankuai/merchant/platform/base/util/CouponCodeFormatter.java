package com.sankuai.merchant.platform.base.util;

import unnamed.UiUtils2;

/**
 * The verify screens' helpers ({@link UiUtils2}: the current poi, the remembered input method)
 * with the coupon code shown in groups of four digits and sent without the spaces.
 */
public class CouponCodeFormatter extends UiUtils2 {

    /** "123456789012" shows as "1234  5678  9012"; spaces already in the text are dropped first. */
    public static String formatCode(String code) {
        return formatWithSpaces(code);
    }

    /** The code as the server takes it: the shown text without any whitespace. */
    public static String toVerifyCode(String text) {
        return removeWhitespace(text);
    }

    /** Remembers how the last code was entered (0 typed on the keypad). */
    public static void setVerifyType(int type) {
        saveInputMethod(type);
    }
}
