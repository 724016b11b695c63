/*
 * A deferred factory used for cache-first requests. Each time it is subscribed, it looks up the
 * cache-side request in the client's TaskRouter and chains a CacheMissFallback. The cache read,
 * and any network call it triggers, therefore start only on subscription and run again on every
 * new subscription.
 */
package com.dianping.babel.client;

import rx.Observable;
import rx.functions.Func0;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.CachedResponse;

class CachedRequestCall implements Func0<Observable<MsgResponse>> {

    final MApiClient client;

    /**
     * The cache-side form of request, built by MApiClient.toCacheRequest. It is the lookup key,
     * while request is what execute sends on a miss.
     */
    final CachedResponse cacheRequest;

    final CacheableResource request;

    CachedRequestCall(MApiClient client, CachedResponse cacheRequest, CacheableResource request) {
        this.client = client;
        this.cacheRequest = cacheRequest;
        this.request = request;
    }

    @Override
    public Observable<MsgResponse> call() {
        // cacheRequest that does not have cache or has expired cause actual
        // request to be made
        return MApiClient.getCache(client).fetch(cacheRequest).flatMap(new CacheMissFallback(this));
    }


}
