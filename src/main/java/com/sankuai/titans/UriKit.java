package com.sankuai.titans;

import android.net.Uri;

/**
 * Small helpers on page addresses.
 */
public final class UriKit {

    private UriKit() {
    }

    /**
     * The address without its query and fragment: scheme://authority/path. For example
     * "https://a.example/p/q?x=1#top" gives "https://a.example/p/q"; null gives "".
     */
    public static String basicURLString(Uri uri) {
        if (uri == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (uri.getScheme() != null) {
            sb.append(uri.getScheme()).append("://");
        }
        if (uri.getEncodedAuthority() != null) {
            sb.append(uri.getEncodedAuthority());
        }
        if (uri.getEncodedPath() != null) {
            sb.append(uri.getEncodedPath());
        }
        return sb.toString();
    }
}
