package unnamed;

import com.dianping.dataservice.mapi.CacheType;

import java.io.InputStream;

/**
 * HTTP request carrying cache metadata: cache type, entry factory and expiry flag.
 */
public interface CacheableResource<T> extends HttpRequest4 {

    @Override
    InputStream bodyStream();

    boolean isCacheable();

    CacheType getCacheType();

    InstanceFactory<T> getCacheEntry();

    boolean isExpired();
}
