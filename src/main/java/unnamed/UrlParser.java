package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * A page url as a url_set_id sees it: the url without its query and fragment (getUrl), and its
 * parts (parseUrl). A url without a scheme or host is not valid.
 */
public class UrlParser {
    public final String originUrl;
    public final ParsedUrl parsedUrl;

    public UrlParser(String url) {
        this.originUrl = url;
        this.parsedUrl = parse(url);
    }

    private static ParsedUrl parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url.trim());
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                return null;
            }
            int port = uri.getPort();
            String path = uri.getEncodedPath();
            return new ParsedUrl(scheme, host, port < 0 ? "" : String.valueOf(port), path == null ? "" : path);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isValid() {
        return parsedUrl != null;
    }

    /** The url as given. */
    public String getOriginUrl() {
        return originUrl;
    }

    /** The url without its query and fragment, or the url as given when it is not valid. */
    public String getUrl() {
        if (parsedUrl == null) {
            return originUrl;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(parsedUrl.protocol).append("://").append(parsedUrl.host);
        if (!TextUtils.isEmpty(parsedUrl.port)) {
            sb.append(':').append(parsedUrl.port);
        }
        sb.append(parsedUrl.path);
        return sb.toString();
    }

    /** The parts of the url, or null when it is not valid. */
    public ParsedUrl parseUrl() {
        return parsedUrl;
    }

    @Override
    public String toString() {
        return "UrlParser{url=" + originUrl + ", parsed=" + parsedUrl + "}";
    }
}
