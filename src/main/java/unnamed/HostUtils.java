package unnamed;

import android.net.Uri;

/**
 * Host part of a url.
 */
public class HostUtils {

    /** The url's host, or "" when the url is empty or has none. */
    public static String getHost(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
