package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Turns a web address into a link that opens it in the app's own web container ("dpmer://web?url=...").
 */
public class WebUrlHelper {
    public static final String WEB_SCHEME_PREFIX = "dpmer://web?url=";

    /** An http(s) address as a link to the app's web container; any other link is returned unchanged. */
    public static String toWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return WEB_SCHEME_PREFIX + Uri.encode(url);
        }
        return url;
    }
}
