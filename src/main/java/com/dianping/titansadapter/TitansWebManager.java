package com.dianping.titansadapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.sankuai.meituan.android.knb.KNBWebManager;

import java.util.Set;

/**
 * The app's side of the web container: whether a page is one of the app's own, by the white set
 * the app gave {@link KNBWebManager} (hosts, url prefixes, schemes).
 */
public final class TitansWebManager {

    private TitansWebManager() {
    }

    /**
     * True when the url's scheme is in the scheme set, its host is a host of the host set or a
     * sub-domain of one (".example.com" and "example.com" both cover "a.example.com"), or it
     * starts with a prefix of the prefix set.
     */
    public static boolean isInWhiteList(String url) {
        KNBWebManager.IWhiteSet whiteSet = KNBWebManager.getWhiteSet();
        if (TextUtils.isEmpty(url) || whiteSet == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Set<String> schemes = whiteSet.getSchemeWhiteSet();
        if (schemes != null && uri.getScheme() != null && schemes.contains(uri.getScheme().toLowerCase())) {
            return true;
        }
        String host = uri.getHost();
        Set<String> hosts = whiteSet.getHostWhiteSet();
        if (host != null && hosts != null) {
            host = host.toLowerCase();
            for (String allowed : hosts) {
                if (TextUtils.isEmpty(allowed)) {
                    continue;
                }
                String domain = allowed.toLowerCase();
                String bare = domain.startsWith(".") ? domain.substring(1) : domain;
                if (host.equals(bare) || host.endsWith("." + bare)) {
                    return true;
                }
            }
        }
        Set<String> prefixes = whiteSet.getPrefixWhiteSet();
        if (prefixes != null) {
            for (String prefix : prefixes) {
                if (!TextUtils.isEmpty(prefix) && url.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The web view's own user agent on this device, which the container adds its marks to; the
     * system's http agent when there is no context or no web view.
     */
    public static String ua() {
        Context context = KNBWebManager.getContext();
        if (context != null) {
            try {
                return WebSettings.getDefaultUserAgent(context);
            } catch (RuntimeException e) {
                // No web view provider on this device.
            }
        }
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
