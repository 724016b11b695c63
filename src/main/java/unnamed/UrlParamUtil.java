package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads one query parameter out of a URL string.
 */
public final class UrlParamUtil {

    private UrlParamUtil() {
    }

    /** The decoded value of the parameter, or null when the URL is empty, opaque or lacks it. */
    public static String getParam(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            return uri.isHierarchical() ? uri.getQueryParameter(key) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
