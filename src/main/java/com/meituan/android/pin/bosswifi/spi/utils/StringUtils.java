/*
 * Helpers for Wi-Fi configuration strings: a WEP key check by length and pattern, and adding or
 * stripping one pair of surrounding double quotes. Both quote helpers return the input unchanged
 * if anything throws.
 */
package com.meituan.android.pin.bosswifi.spi.utils;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

@Keep
public class StringUtils {
    public static boolean isHexWepKey(@Nullable String wepKey) {
        // A null key gets length 0 and fails the length test, so the short-circuit means matches
        // is never called on null.
        final int len = wepKey == null ? 0 : wepKey.length();
        // Hex WEP keys are 10, 26 or 58 digits long.
        return (len == 10 || len == 26 || len == 58) && wepKey.matches("");
    }

    /**
     * Convert string to quoted string
     *
     * @return quoted string
     */
    public static String convertToQuotedString(@NonNull String string) {
        try {
            // TextUtils.isEmpty is also true for null, so null and empty input both come back as
            // an empty string.
            if (TextUtils.isEmpty(string)) {
                return "";
            }
            int lastPos = string.length() - 1;
            // Input that is already quoted is returned as is, so calling this twice does not
            // double the quotes. A lone '"' counts as quoted because its first and last char are
            // the same.
            if (lastPos < 0 ||
                    (string.charAt(0) == '"' && string.charAt(lastPos) == '"')) {
                return string;
            }
            return "\"" + string + "\"";
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return string;
        }
    }

    /**
     * Convert string to no quoted string
     *
     * @return no quoted string
     */
    public static String convert2NoQuotedString(@NonNull String string) {
        try {
            if (TextUtils.isEmpty(string)) {
                return "";
            }
            int lastPos = string.length() - 1;
            if (lastPos < 0) {
                return string;
            }
            // For example "\"home\"" becomes home. A lone quote character makes substring(1, 0)
            // throw, and the catch below returns it as it was.
            if (string.charAt(0) == '"' && string.charAt(lastPos) == '"') {
                return string.substring(1, lastPos);
            }
            return string;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return string;
        }
    }

}
