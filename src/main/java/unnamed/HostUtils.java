package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

/**
 * Host part of a url, and the host that Recce requests with a bare path go to.
 */
public class HostUtils {

    /** The API host (scheme and authority, no trailing slash) that bare request paths go to. */
    public static final String HOST = "https://api.merchant.example";

    public static String getHost() {
        return HOST;
    }

    /** The host as a retrofit base url: with a trailing slash. */
    public static String getBaseUrl() {
        return getHost() + "/";
    }

    /** Whether the app runs as a debuggable build; false before Recce has a context. */
    public static boolean isDebug() {
        Context context = ReccePlatform.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The url's host, or "" when the url is empty or has none. */
    public static String getHost(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
