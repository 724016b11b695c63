package com.meituan.android.privacy.interfaces;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Tells which privacy-guarded data a request to a url may carry, as a bit mask (bit 0: the
 * location). Web (http/https) urls may carry the location; any other url carries nothing.
 */
public class PrivacyNetFilter {
    public static final long TYPE_LOCATION = 1L;

    /** The privacy types the url may carry. */
    public long a(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0L;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost())) {
            return TYPE_LOCATION;
        }
        return 0L;
    }
}
