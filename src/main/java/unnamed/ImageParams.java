package unnamed;

import android.text.TextUtils;

/**
 * The image source an MSC image view shows: its url (a network address, a data uri, or a path in
 * the mini-program's files).
 */
public class ImageParams {
    private final String url;

    public ImageParams(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNetwork() {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public boolean isDataUri() {
        return url != null && url.startsWith("data:");
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(url);
    }
}
