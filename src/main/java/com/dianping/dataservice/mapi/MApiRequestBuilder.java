package com.dianping.dataservice.mapi;

import com.dianping.archive.DecodingFactory;

/**
 * Short names for the usual typed requests: every form of create, build and mapiPost makes a
 * form POST with caching disabled; createRequestWithCacheType makes a GET.
 */
public class MApiRequestBuilder {

    private MApiRequestBuilder() {
    }

    public static <T> MApiRequest<T> mapiPost(String url, DecodingFactory<T> decoder, String... params) {
        return BasicMApiRequest.mapiPost(url, decoder, params);
    }

    public static <T> MApiRequest<T> create(String url, DecodingFactory<T> decoder, String... params) {
        return mapiPost(url, decoder, params);
    }

    public static <T> MApiRequest<T> createRequest(String url, DecodingFactory<T> decoder, String... params) {
        return mapiPost(url, decoder, params);
    }

    public static <T> MApiRequest<T> build(String url, DecodingFactory<T> decoder, String... params) {
        return mapiPost(url, decoder, params);
    }

    public static <T> MApiRequest<T> createRequestWithCacheType(String url, CacheType cacheType, DecodingFactory<T> decoder) {
        return BasicMApiRequest.mapiGet(url, cacheType, decoder);
    }
}
