package com.dianping.babel.client;

import rx.Observable;
import rx.functions.Func1;

import unnamed.ApiResponse2;
import unnamed.CacheResponse;

/**
 * On a cache hit the request is answered from the cache with no network call; a miss goes to
 * execute, which also refreshes the cache.
 */
class CacheMissFallback implements Func1<CacheResponse, Observable<ApiResponse2>> {

    final CachedRequestCall cachedRequestCall;

    CacheMissFallback(CachedRequestCall cachedRequestCall) {
        this.cachedRequestCall = cachedRequestCall;
    }


    @Override
    public Observable<ApiResponse2> call(CacheResponse cacheResponse) {
        if (cacheResponse.isHit())
            return Observable.just(MApiClient.convertResponse(cachedRequestCall.client, cacheResponse));
        else
            return cachedRequestCall.client.execute(cachedRequestCall.request);
    }
}
