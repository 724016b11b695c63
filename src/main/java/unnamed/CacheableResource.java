package unnamed;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.MApiRequest;

import com.dianping.apache.http.NameValuePair;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

/**
 * A mapi request under its cache-centred names: body stream, cache type, the factory its result
 * decodes with, and whether it may use the cache at all. It is an {@link MApiRequest}, so every
 * mapi service runs it.
 */
public interface CacheableResource<T> extends MApiRequest<T> {

    default InputStream bodyStream() {
        return input();
    }

    /** False for a request that never uses the cache. */
    default boolean isCacheable() {
        return defaultCacheType() != CacheType.DISABLED;
    }

    default CacheType getCacheType() {
        return defaultCacheType();
    }

    default InstanceFactory<T> getCacheEntry() {
        return decoder();
    }

    /** True when a cached answer to this request is not to be used any more. */
    default boolean isExpired() {
        return false;
    }

    /**
     * Puts these headers on the request; a header the request already has under the same name
     * is replaced, the others stay.
     */
    default void setHeaders(List<Header3> newHeaders) {
        if (newHeaders == null) {
            return;
        }
        List<NameValuePair> own = headers();
        for (Header3 header : newHeaders) {
            if (header == null) {
                continue;
            }
            for (Iterator<NameValuePair> it = own.iterator(); it.hasNext(); ) {
                NameValuePair pair = it.next();
                if (pair != null && pair.getName() != null && pair.getName().equalsIgnoreCase(header.getName())) {
                    it.remove();
                }
            }
        }
        addHeaders(newHeaders);
    }
}
