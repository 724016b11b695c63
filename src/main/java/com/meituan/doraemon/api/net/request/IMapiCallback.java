package com.meituan.doraemon.api.net.request;

import unnamed.CacheableResource;

/**
 * Two hooks, before and after, each given a CacheableResource.
 */
public interface IMapiCallback {
    void before(CacheableResource cacheableResource);
    void after(CacheableResource cacheableResource);
}
