/*
 * Holds one cached response: its URL, identifier, header map, content length, open stream and
 * CacheType, and exposes the URL through HasUrl. The constructor fills every field unless
 * PatchProxy takes over the call.
 */
package unnamed;

import com.dianping.babel.cache.CacheType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.HashMap;

public class CachedResponse implements HasUrl {
    /**
     * Read by the PatchProxy check in the constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4871939066632707668L);
    }

    public String url;
    public String identifier;
    public HashMap<String, String> headers;
    public long contentLength;
    public InputStream stream;
    public CacheType cacheType;

    public CachedResponse(
            String url,
            String identifier,
            HashMap<String, String> headers,
            long contentLength,
            InputStream stream,
            CacheType cacheType) {
        // The long is boxed so that all six arguments fit in the Object array passed to
        // PatchProxy.
        Object[] objArr = {url, identifier, headers, new Long(contentLength), stream, cacheType};
        ChangeQuickRedirect changeQuickRedirect = CachedResponse.changeQuickRedirect;
        // When PatchProxy claims the call, accessDispatch handles it and the constructor returns
        // early, leaving every field at its default (null or 0).
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15530716)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15530716);
            return;
        }
        this.url = url;
        this.identifier = identifier;
        this.headers = headers;
        this.contentLength = contentLength;
        // The stream is stored as given and is not read here.
        this.stream = stream;
        this.cacheType = cacheType;
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    @Override
    public String url() {
        return this.url;
    }
}
