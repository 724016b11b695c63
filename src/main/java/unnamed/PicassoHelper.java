package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Picasso requests for the images an MSI page names: http(s) addresses load as they are, other
 * paths are mapped to files through the page's file provider.
 */
public final class PicassoHelper {

    private PicassoHelper() {
    }

    /** The request for url, or null when it names nothing that can be loaded. */
    public static com.squareup.picasso.i createRequest(Context context, String url, MsiContext msiContext) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return Picasso.with(context).load(url);
        }
        String path = url;
        MiniAppFileApi fileApi = msiContext != null ? msiContext.getFileProvider() : null;
        if (fileApi != null) {
            String realPath = fileApi.getRealPath(url);
            if (!TextUtils.isEmpty(realPath)) {
                path = realPath;
            }
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        return Picasso.with(context).load(file);
    }
}
