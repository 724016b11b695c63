package com.dianping.dataservice.mapi;

import com.dianping.archive.DecodingFactory;
import com.dianping.dataservice.http.HttpRequest;

/**
 * A request to the mapi endpoint: how it may use the cache, whether its statistics are reported,
 * and the factory that decodes its result into T (null to keep the raw result).
 */
public interface MApiRequest<T> extends HttpRequest {
    CacheType defaultCacheType();

    boolean disableStatistics();

    DecodingFactory<T> decoder();
}
