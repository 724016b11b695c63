package com.sankuai.merchant.platform.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The comment pictures' urls: trimmed for the large preview, and asked of the image CDN at a small
 * width for the grid cells (the CDN's "@&lt;width&gt;w_1l" suffix, as {@code ImageUrlHelper} asks it
 * at full width); urls of other hosts, and ones already sized, stay as they are.
 */
public final class UrlUtils {
    private static final String[] CDN_HOSTS = {"p0.images.example", "p1.images.example", "img.images.example"};
    private static final int SMALL_WIDTH = 300;

    private UrlUtils() {
    }

    public static String formatUrl(String url) {
        return url == null ? "" : url.trim();
    }

    public static String withSmallSize(String url) {
        if (TextUtils.isEmpty(url) || url.contains("@")) {
            return url;
        }
        String host = Uri.parse(url).getHost();
        for (String cdnHost : CDN_HOSTS) {
            if (TextUtils.equals(host, cdnHost)) {
                return url + "@" + SMALL_WIDTH + "w_1l";
            }
        }
        return url;
    }
}
