package com.dianping.dataservice.mapi;

/**
 * Makes the plain GET requests of the app's mapi calls.
 */
public class MapiRequestFactory {

    protected MapiRequestFactory() {
    }

    public static MApiRequest createRequest(String url, CacheType cacheType) {
        return BasicMApiRequest.mapiGet(url, cacheType);
    }

    /**
     * A GET that may be answered from the cache as the cache type allows; owner is whoever the
     * request is made for and runs it, which the request itself does not keep.
     */
    public static MApiRequest createCachedRequest(String url, Object owner, CacheType cacheType) {
        return BasicMApiRequest.mapiGet(url, cacheType);
    }
}
