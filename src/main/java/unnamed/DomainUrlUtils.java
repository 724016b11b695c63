package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The domain part of a page address.
 */
public final class DomainUrlUtils {

    private DomainUrlUtils() {
    }

    /** The host of url ("a.example.com" for "https://a.example.com/x?y=1"); "" when it has none. */
    public static String getDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
