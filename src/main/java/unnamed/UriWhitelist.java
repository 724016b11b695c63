package unnamed;

/**
 * The links UriRouter opens: the app's own pages (merchant://, dpmer://), the share page
 * (imeituan://) and web pages, which it wraps in the in-app web view.
 */
public final class UriWhitelist {
    public static final String[] PREFIXES = {
            "merchant://",
            "dpmer://",
            "imeituan://",
            "http://",
            "https://"
    };

    private UriWhitelist() {
    }
}
