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
}
