package unnamed;

import android.text.TextUtils;

/**
 * Turns the path key of a Picasso mapi request into the address it is sent to: a full http(s)
 * address stands as given, a bare path is taken on the mapi host (whose environment the network
 * service's domain rewriting picks).
 */
public class UrlProvider {
    private static final String MAPI_BASE = "https://mapi.dianping.com/";
    private static final UrlProvider INSTANCE = new UrlProvider();

    public static UrlProvider getInstance() {
        return INSTANCE;
    }

    /** The address of key; an empty key gives "" (the request was never configured). */
    public String getUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (UrlUtils.isHttpUrl(key)) {
            return key;
        }
        String path = key;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return MAPI_BASE + path;
    }
}
