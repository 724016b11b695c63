/*
 * Lets a Uri-based ModelLoader accept string models. Each string is turned into a Uri and passed
 * on with the same width and height.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class StringUriLoader<T> implements ModelLoader<String, T> {
    static {
        com.meituan.android.paladin.a.c(1990916506037801707L);
    }

    private final ModelLoader<Uri, T> loader;

    public StringUriLoader(ModelLoader<Uri, T> loader) {
        this.loader = loader;
    }

    @Override
    public ImageDataFetcher<T> buildLoadData(String model, int width, int height) {
        // Null or empty strings yield null instead of a fetcher, and the wrapped loader is not
        // called.
        if (TextUtils.isEmpty(model)) {
            return null;
        }
        Uri uri;
        if (model.startsWith("/")) {
            uri = toFileUri(model);
        } else {
            uri = Uri.parse(model);
            if (uri.getScheme() == null) {
                uri = toFileUri(model);
            }
        }
        return loader.buildLoadData(uri, width, height);
    }

    private static Uri toFileUri(String path) {
        File file = new File(path);
        return Uri.fromFile(file);
    }
}
