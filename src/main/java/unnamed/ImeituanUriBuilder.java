package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * Builds an in-app link "imeituan://www.meituan.com/&lt;path&gt;?k=v..." and the VIEW intent that
 * opens it (the scheme the scan page's web links use).
 */
public class ImeituanUriBuilder {

    private final Uri.Builder builder;

    public ImeituanUriBuilder(String path) {
        builder = Uri.parse("imeituan://www.meituan.com").buildUpon().appendEncodedPath(path);
    }

    public ImeituanUriBuilder addParam(String key, String value) {
        builder.appendQueryParameter(key, value);
        return this;
    }

    public Uri build() {
        return builder.build();
    }

    public Intent buildIntent() {
        return new Intent(Intent.ACTION_VIEW, build());
    }
}
