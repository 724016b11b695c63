package com.dianping.titans.utils;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.sankuai.meituan.android.knb.KNBWebManager;

import java.net.HttpCookie;
import java.util.Set;

/**
 * Writes the app's cookies into the web views' cookie store: a cookie that names its domain goes
 * to that domain, any other to each host the web container opens (KNBWebManager's white set).
 */
public final class CookieUtil {

    /** The name of the cookie that carries the signed-in user's token to web pages. */
    private static final String TOKEN_COOKIE_KEY = "token";

    private CookieUtil() {
    }

    public static String getTokenCookieKey() {
        return TOKEN_COOKIE_KEY;
    }

    public static void setCookie(HttpCookie cookie) {
        if (cookie == null || TextUtils.isEmpty(cookie.getName())) {
            return;
        }
        CookieManager manager;
        try {
            manager = CookieManager.getInstance();
        } catch (Throwable e) {
            // No web view provider on the device: there is no cookie store to write.
            return;
        }
        StringBuilder value = new StringBuilder();
        value.append(cookie.getName()).append('=').append(cookie.getValue() == null ? "" : cookie.getValue());
        value.append("; path=").append(TextUtils.isEmpty(cookie.getPath()) ? "/" : cookie.getPath());
        if (cookie.getMaxAge() >= 0) {
            value.append("; max-age=").append(cookie.getMaxAge());
        }
        if (!TextUtils.isEmpty(cookie.getDomain())) {
            manager.setCookie(cookie.getDomain(), value.toString() + "; domain=" + cookie.getDomain());
            return;
        }
        KNBWebManager.IWhiteSet whiteSet = KNBWebManager.getWhiteSet();
        Set<String> hosts = whiteSet == null ? null : whiteSet.getHostWhiteSet();
        if (hosts == null) {
            return;
        }
        for (String host : hosts) {
            if (!TextUtils.isEmpty(host)) {
                manager.setCookie(host, value.toString() + "; domain=" + host);
            }
        }
    }
}
