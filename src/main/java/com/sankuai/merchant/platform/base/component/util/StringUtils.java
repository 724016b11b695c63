package com.sankuai.merchant.platform.base.component.util;

import android.text.TextUtils;

/**
 * The platform screens' text helpers: those of {@link unnamed.StringUtils}, plus the forms of a
 * jump url and the empty-text defaults under the names these screens use.
 */
public final class StringUtils extends unnamed.StringUtils {
    private StringUtils() {
    }

    public static boolean hasText(CharSequence text) {
        return !isBlank(text);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String valueOrDefault(String text, String defaultText) {
        return defaultIfEmpty(text, defaultText);
    }

    /** A url as stored by the server, without the blanks around it; "" for none. */
    public static String formatUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** Where a push leads: its jump url, or else the page of its type. */
    public static String buildJumpUrl(String jumpUrl, String pushType) {
        return TextUtils.isEmpty(jumpUrl) ? pushType : jumpUrl;
    }
}
