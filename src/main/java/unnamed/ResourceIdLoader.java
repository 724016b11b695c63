/*
 * Adapts integer resource ids to a Uri-keyed ModelLoader. Each id becomes an android.resource URI
 * built from its package, type and entry names, and loading is delegated to the wrapped loader
 * with the same width and height.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

public class ResourceIdLoader<T> implements ModelLoader<Integer, T> {

    static {
        com.meituan.android.paladin.a.c(8210338830646040294L);
    }

    protected final Resources resources;
    private final ModelLoader<Uri, T> uriLoader;

    public ResourceIdLoader(Context context, ModelLoader<Uri, T> urlLoader) {
        this(context.getResources(), urlLoader);
    }

    public ResourceIdLoader(Resources resources, ModelLoader<Uri, T> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }


    @Override
    public ImageDataFetcher<T> buildLoadData(Integer resId, int width, int height) {
        Uri uri = null;
        try {
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + resources.getResourcePackageName(resId) + '/'
                    + resources.getResourceTypeName(resId) + '/'
                    + resources.getResourceEntryName(resId));
        } catch (Resources.NotFoundException e) {
            // An id with no matching resource makes one of the name lookups throw. The failure is
            // logged only when the tag is loggable at WARN, and uri stays null.
            if (Log.isLoggable("ResourceLoader", Log.WARN)) {
                StringBuilder sb = new StringBuilder();
                sb.append("Received invalid resource id: ").append(resId);
                Log.w("ResourceLoader", sb.toString(), e);
            }

        }
        // An unresolved id yields null instead of calling the wrapped loader.
        return uri != null ? uriLoader.buildLoadData(uri, width, height) : null;
    }
}
