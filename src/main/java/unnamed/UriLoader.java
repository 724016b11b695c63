/*
 * Turns a Uri into an image data fetcher. Local schemes go to the subclass, either as a path or as
 * a raw Uri. The http and https schemes go to the optional URL loader, tagged with the last value
 * given to setTag. Any other scheme yields null.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public abstract class UriLoader<T> implements ModelLoader<Uri, T> {

    private final Context context;
    private final ModelLoader<UrlModel, T> urlLoader;

    protected abstract ImageDataFetcher<T> buildLoadDataForPath(Context context, String path);

    protected abstract ImageDataFetcher<T> buildLoadDataForUri(Context context, Uri uri);

    public UriLoader(Context context, ModelLoader<UrlModel, T> urlLoader) {
        this.context = context;
        this.urlLoader = urlLoader;
    }

    /**
     * The comparison is case-sensitive, so "FILE" is not treated as local and falls through to the
     * network check.
     */
    private static boolean isLocalScheme(String scheme) {
        if ("file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            return true;
        }
        return false;
    }

    @Override
    public final ImageDataFetcher<T> buildLoadData(Uri uri, int width, int height) {
        ImageDataFetcher<T> buildLoadDataForPath;
        String scheme = uri.getScheme();
        if (isLocalScheme(scheme)) {
            if (UriUtil2.isPathUri(uri)) {
                buildLoadDataForPath = buildLoadDataForPath(this.context, UriUtil2.getPath(uri));
            } else {
                buildLoadDataForPath = buildLoadDataForUri(this.context, uri);
            }
        } else if (this.urlLoader == null || (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))) {
            return null;
        } else {
            UrlModel model = new UrlModel(uri.toString());
            // The tag set through setTag must already be in place before this call; later changes
            // do not affect fetchers that were already built.
            model.setTag(this.tag);
            buildLoadDataForPath = this.urlLoader.buildLoadData(model, width, height);
        }
        return buildLoadDataForPath;
    }

    private Object tag;

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
