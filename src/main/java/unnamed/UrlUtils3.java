package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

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

    /**
     * The page's search parameters: the query of url, followed by each entry of the page data's
     * "searchParams" object that url does not already carry.
     */
    public static String appendSearchParams(String url, JsonElement data) {
        Uri uri = parse(url);
        StringBuilder sb = new StringBuilder(getQuery(uri));
        JsonElement extra = data != null && data.isJsonObject() ? ((JsonObject) data).get("searchParams") : null;
        if (extra == null || !extra.isJsonObject()) {
            return sb.toString();
        }
        for (Map.Entry<String, JsonElement> entry : extra.getAsJsonObject().entrySet()) {
            if (uri != null && uri.isHierarchical() && uri.getQueryParameter(entry.getKey()) != null) {
                continue;
            }
            JsonElement value = entry.getValue();
            String text = value == null || value.isJsonNull() ? ""
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString();
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(text));
        }
        return sb.toString();
    }
}
