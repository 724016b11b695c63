/*
 * Decides, for each cache lookup result, where the answer comes from. A hit becomes a one-item
 * Observable of the converted response, and a miss sends the stored request to the network through
 * the client's execute.
 */
package com.dianping.babel.client;

import rx.Observable;
import rx.functions.Func1;

import unnamed.MsgResponse;
import unnamed.ApiResponse3;

/**
 * Returned Observables are flattened by the caller, so a miss emits whatever execute emits,
 * including its MapiException errors.
 */
class CacheMissFallback implements Func1<ApiResponse3, Observable<MsgResponse>> {

    final CachedRequestCall cachedRequestCall;

    CacheMissFallback(CachedRequestCall cachedRequestCall) {
        this.cachedRequestCall = cachedRequestCall;
    }


    @Override
    public Observable<MsgResponse> call(ApiResponse3 cacheResponse) {
        if (cacheResponse.isHit())
            return Observable.just(MApiClient.convertResponse(cachedRequestCall.client, cacheResponse));
        else
            return cachedRequestCall.client.execute(cachedRequestCall.request);
    }
}
