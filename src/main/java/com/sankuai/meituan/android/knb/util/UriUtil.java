package com.sankuai.meituan.android.knb.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * helpers for the web page's scheme uri.
 */
public final class UriUtil {

    private UriUtil() {
    }

    /**
     * Puts every query parameter of the uri into the bundle as a string (its first value), over a
     * value of the same name already there; an opaque uri (mailto:...) has none.
     */
    public static void fillQueryParameterInBundle(Uri uri, Bundle bundle) {
        if (uri == null || bundle == null || uri.isOpaque()) {
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            if (!TextUtils.isEmpty(name)) {
                bundle.putString(name, uri.getQueryParameter(name));
            }
        }
    }

    /**
     * The file name a download gives itself: the Content-Disposition's filename, else the url's
     * last path segment when it has an extension; null when neither names one.
     */
    public static String guessFileName(String url, String contentDisposition, String mimeType) {
        if (!TextUtils.isEmpty(contentDisposition)) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("filename\\*?=\\s*(?:UTF-8'')?\"?([^\";]+)\"?", java.util.regex.Pattern.CASE_INSENSITIVE)
                    .matcher(contentDisposition);
            if (m.find()) {
                String name = Uri.decode(m.group(1).trim());
                int slash = name.lastIndexOf('/');
                name = slash >= 0 ? name.substring(slash + 1) : name;
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        }
        if (!TextUtils.isEmpty(url)) {
            String segment = Uri.parse(url).getLastPathSegment();
            if (!TextUtils.isEmpty(segment) && segment.lastIndexOf('.') > 0) {
                return segment;
            }
        }
        return null;
    }
}
