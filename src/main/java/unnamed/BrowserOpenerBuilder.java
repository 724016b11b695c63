package unnamed;

import android.app.Activity;
import android.net.Uri;

/**
 * Builds a BrowserOpener: the link to open, the request code of its result, and the address to
 * open instead when no app takes the link.
 */
public class BrowserOpenerBuilder {

    private final Activity activity;
    private Uri uri;
    private String fallbackUrl;
    private int requestCode = -1;
    private boolean fallback;

    public BrowserOpenerBuilder(Activity activity) {
        this.activity = activity;
    }

    public BrowserOpenerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public BrowserOpenerBuilder setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
        return this;
    }

    public BrowserOpenerBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public BrowserOpenerBuilder setFallback(boolean fallback) {
        this.fallback = fallback;
        return this;
    }

    public BrowserOpener build() {
        return new BrowserOpener(activity, uri, fallbackUrl, requestCode, fallback);
    }
}
