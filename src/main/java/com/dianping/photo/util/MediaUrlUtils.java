/*
 * Recognizes URLs whose scheme is "knb-media" and extracts the URL carried in their "url" query
 * parameter. getEmbeddedUrl first checks the scheme through isKnbMediaUrl, which parses the string
 * and passes the result to isKnbMediaUri. Each method first hands the call to a registered Robust
 * patch if there is one.
 */
package com.dianping.photo.util;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaUrlUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("cd860d053fbe150dc21fbb31bfd18e95");
    }

    public static boolean isKnbMediaUrl(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered for this method, PatchProxy dispatches the call to it and
        // returns its result, so the body below does not run.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9edab13889af2ab5e118315a26c4e68d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9edab13889af2ab5e118315a26c4e68d");
        }
        // Any Throwable from parsing, including the NullPointerException Uri.parse raises for a
        // null url, is reported as false instead of propagating.
        try {
            return isKnbMediaUri(Uri.parse(url));
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isKnbMediaUri(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1644e95f47373d9ef2e5698aba74e098", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1644e95f47373d9ef2e5698aba74e098");
        }
        // TextUtils.equals is null-safe, so a string without a scheme gives false. The comparison
        // is case-sensitive, so "KNB-MEDIA" gives false.
        return TextUtils.equals(uri.getScheme(), "knb-media");
    }

    public static String getEmbeddedUrl(String mediaUrl) {
        Object[] objArr = {mediaUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "61b2ccf20230ab0d3682aed25f2d6ebe", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "61b2ccf20230ab0d3682aed25f2d6ebe");
        }
        if (isKnbMediaUrl(mediaUrl)) {
            Uri uri = Uri.parse(mediaUrl);
            // Opaque URIs such as "knb-media:abc" would make getQueryParameter throw
            // UnsupportedOperationException, so they return null first.
            if (!uri.isHierarchical()) return null;
            String url = uri.getQueryParameter("url");
            // A missing or empty parameter falls through to null, the same result as non-knb
            // input.
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }
}
