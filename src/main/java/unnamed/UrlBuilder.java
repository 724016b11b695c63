/*
 * Builds a URL string from a base URL plus encoded path segments and query parameters, caching the
 * result until something changes. create parses the base URL into a Uri.Builder and sets up the
 * parameter map. appendPath adds segments and marks the cache dirty. build, also reached through
 * toString, assembles the string only when the cache is dirty.
 */
package unnamed;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class UrlBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Uri.Builder builder;
    public Map<String, String> queryParams;
    public String cachedUrl;
    /**
     * True until the first build and again after any appendPath; build clears it, and while it is
     * false build returns cachedUrl unchanged.
     */
    public boolean dirty;

    static {
        com.meituan.android.paladin.a.c(-2021437624904669469L);
    }

    public UrlBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5832082)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5832082);
            return;
        }
        this.dirty = true;
    }

    /**
     * Call this rather than the constructor: only create sets builder and queryParams, which
     * appendPath and build read.
     */
    public static UrlBuilder create(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 13241910)) {
            return (UrlBuilder) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, 13241910);
        }
        UrlBuilder urlBuilder = new UrlBuilder();
        urlBuilder.builder = Uri.parse(url).buildUpon();
        urlBuilder.queryParams = new HashMap<>();
        return urlBuilder;
    }

    public UrlBuilder appendPath(String append) {
        if (PatchProxy.isSupport(new Object[]{append}, this, changeQuickRedirect, 16039238)) {
            return (UrlBuilder) PatchProxy.accessDispatch(new Object[]{append}, this, changeQuickRedirect, 16039238);
        }
        // The segment is taken as already encoded and is not escaped again.
        this.builder.appendEncodedPath(append);
        this.dirty = true;
        return this;
    }

    public String build() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3348161)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3348161);
        }
        if (this.dirty) {
            // A copy of the base builder keeps its existing query and fragment, and the
            // parameters are then appended encoded. HashMap order makes the parameter order
            // unspecified.
            Uri.Builder newBuilder = this.builder.build().buildUpon();
            // Because the parameters are added to a copy, builder itself never gains them, so a
            // rebuild after appendPath does not add them twice.
            for (Map.Entry<String, String> entry : this.queryParams.entrySet()) {
                newBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            this.cachedUrl = newBuilder.toString();
            this.dirty = false;
        }
        return this.cachedUrl;
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16270764)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16270764);
        }
        // Returns the cached URL when nothing has changed since the last build.
        return build();
    }
}
