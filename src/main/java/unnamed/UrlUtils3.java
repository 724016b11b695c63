package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Address helpers of the EH page component: an address without its query, its query, and one of
 * its query parameters.
 */
public final class UrlUtils3 {

    private UrlUtils3() {
    }

    /** Null for an empty url. */
    public static Uri parse(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    /** scheme://authority/path of uri; "" for null. */
    public static String getUrlWithoutQuery(Uri uri) {
        if (uri == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (uri.getScheme() != null) {
            sb.append(uri.getScheme()).append(':');
            if (uri.getEncodedAuthority() != null) {
                sb.append("//").append(uri.getEncodedAuthority());
            }
        }
        if (uri.getEncodedPath() != null) {
            sb.append(uri.getEncodedPath());
        }
        return sb.toString();
    }

    /** The url without its query and fragment. */
    public static String getBaseUrl(String url) {
        return getUrlWithoutQuery(parse(url));
    }

    /** The encoded query of uri; "" when it has none. */
    public static String getQuery(Uri uri) {
        String query = uri == null ? null : uri.getEncodedQuery();
        return query == null ? "" : query;
    }

    public static String getQuery(String url) {
        return getQuery(parse(url));
    }

    /** The value of the query parameter key of url; null when absent or url is not hierarchical. */
    public static String getQueryParameter(String url, String key) {
        Uri uri = parse(url);
        if (uri == null || !uri.isHierarchical()) {
            return null;
        }
        return uri.getQueryParameter(key);
    }
}
