package com.dianping.babel.client;

import rx.Observable;
import rx.functions.Func0;

import unnamed.ApiRequest2;
import unnamed.ApiResponse2;
import unnamed.CacheRequest;

/**
 * Given to Observable.defer, so the cache lookup runs again for each subscription, on the
 * subscribing scheduler, not when the chain is built.
 */
class CachedRequestCall implements Func0<Observable<ApiResponse2>> {

    final MApiClient client;

    final CacheRequest cacheRequest;

    final ApiRequest2 request;

    CachedRequestCall(MApiClient client, CacheRequest cacheRequest, ApiRequest2 request) {
        this.client = client;
        this.cacheRequest = cacheRequest;
        this.request = request;
    }

    @Override
    public Observable<ApiResponse2> call() {
        // cacheRequest that does not have cache or has expired cause actual
        // request to be made
        return MApiClient.getCache(client).fetch(cacheRequest).flatMap(new CacheMissFallback(this));
    }


}
