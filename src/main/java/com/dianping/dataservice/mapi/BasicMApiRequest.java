package com.dianping.dataservice.mapi;

import com.dianping.apache.http.NameValuePair;
import com.dianping.archive.DecodingFactory;

import java.io.InputStream;
import java.util.List;

/**
 * The mapi request that callers build through the factories below: GET requests carry no body
 * and use the cache type given; POST requests send their params as a form and never use the
 * cache. The typed factories return MApiRequest of the decoder's type.
 */
public class BasicMApiRequest<T> extends BaseMApiRequest<T> {

    public BasicMApiRequest(String url, String method, InputStream requestBody, CacheType defaultCacheType,
            boolean disableStatistics, List<NameValuePair> headers, long requestTimeout, DecodingFactory<T> decoder) {
        super(url, method, requestBody, defaultCacheType, disableStatistics, headers, requestTimeout, decoder);
    }

    public BasicMApiRequest(String url, String method, InputStream requestBody, CacheType defaultCacheType,
            boolean disableStatistics, List<NameValuePair> headers) {
        super(url, method, requestBody, defaultCacheType, disableStatistics, headers);
    }

    public BasicMApiRequest(String url, String method, InputStream requestBody, CacheType defaultCacheType,
            int samplingRate, List<NameValuePair> headers, long requestTimeout, DecodingFactory<T> decoder) {
        super(url, method, requestBody, defaultCacheType, samplingRate, headers, requestTimeout, decoder);
    }

    public static MApiRequest mapiGet(String url, CacheType cacheType) {
        return new BasicMApiRequest<Object>(url, "GET", null, cacheType, false, null);
    }

    public static <T> MApiRequest<T> mapiGet(String url, CacheType cacheType, DecodingFactory<T> decoder) {
        return new BasicMApiRequest<T>(url, "GET", null, cacheType, false, null, 0L, decoder);
    }

    public static <T> MApiRequest<T> mapiGet(String url, CacheType cacheType, DecodingFactory<T> decoder, int samplingRate) {
        return new BasicMApiRequest<T>(url, "GET", null, cacheType, samplingRate, null, 0L, decoder);
    }

    public static MApiRequest mapiPost(String url, String... params) {
        return new BasicMApiRequest<Object>(url, "POST", new MApiFormInputStream(params), CacheType.DISABLED, false, null);
    }

    public static <T> MApiRequest<T> mapiPost(String url, DecodingFactory<T> decoder, String... params) {
        return new BasicMApiRequest<T>(url, "POST", new MApiFormInputStream(params), CacheType.DISABLED, false, null, 0L, decoder);
    }

    public static <T> MApiRequest<T> mapiPost(String url, DecodingFactory<T> decoder, int samplingRate, String... params) {
        return new BasicMApiRequest<T>(url, "POST", new MApiFormInputStream(params), CacheType.DISABLED, samplingRate, null, 0L, decoder);
    }
}
