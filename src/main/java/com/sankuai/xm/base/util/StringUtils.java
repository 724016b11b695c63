/*
 * Small string helpers: a digit-only check, an http(s) prefix check, a full web-URL pattern match,
 * trailing-newline trimming and long parsing that falls back to a default. isHttpUrl joins the
 * prefix check and the pattern match, running the prefix check first. Each method first offers the
 * call to PatchProxy and runs its own body only when no patch is dispatched.
 */
package com.sankuai.xm.base.util;

import android.util.Patterns;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StringUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5440491374847446603L);
    }

    public static boolean isNumeric(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = StringUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12974572)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12974572)).booleanValue();
        }
        // A null str throws NullPointerException, and an empty string returns true because the
        // loop never runs. Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to
        // 9.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean startWithHttp(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = StringUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4652431)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4652431)).booleanValue();
        }
        return str != null && (str.startsWith("http://") || str.startsWith("https://") || str.startsWith("Http://") || str.startsWith("Https://"));
    }

    public static String trimEndNewLine(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = StringUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10137937)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10137937);
        }
        // Null and empty input are returned unchanged.
        if (android.text.TextUtils.isEmpty(str)) {
            return str;
        }
        char[] val = str.toCharArray();
        int len = str.length();
        // Only '\n' is stripped: "ab\n\n" moves len from 4 to 2 and gives "ab", but "ab\r\n" keeps
        // its '\r'. A string of only newlines shrinks to "".
        while (len > 0 && val[len - 1] == '\n') {
            len--;
        }
        // When nothing was trimmed, the same instance is returned.
        return len < str.length() ? str.substring(0, len) : str;
    }

    public static boolean isHttpUrl(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = StringUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2074028)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2074028)).booleanValue();
        }
        // startWithHttp handles null, so isUrl only runs on strings with an http or https prefix.
        return startWithHttp(url) && isUrl(url);
    }

    public static boolean isUrl(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = StringUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4113140)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4113140)).booleanValue();
        }
        // matches() requires the whole string to fit the WEB_URL pattern, not just part of it.
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }


    public static long optLong(String arg, long defaultValue) {
        Object[] objArr = {arg, new Long(defaultValue)};
        ChangeQuickRedirect changeQuickRedirect = StringUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 668205)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 668205)).longValue();
        }
        try {
            // Any parse failure returns defaultValue, including null, "12a" and overflow such as
            // "9223372036854775808". A leading '+' is accepted, but surrounding whitespace is not.
            return Long.valueOf(arg);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
