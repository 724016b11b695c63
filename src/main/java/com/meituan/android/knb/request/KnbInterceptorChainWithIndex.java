/*
 * Runs a list of request interceptors as a chain, where each chain object points at one position
 * in the shared list. proceed hands the request to the interceptor at that position together with
 * a new chain for the next position. When shouldIntercept is false, it skips straight to the next
 * interceptor. Past the end of the list the result is null, so a request that no interceptor
 * answers gets a null response.
 */
package com.meituan.android.knb.request;

import android.support.annotation.NonNull;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.KnbHost;

public class KnbInterceptorChainWithIndex implements IKnbRequestInterceptor.Chain {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7368469443744354238L);
    }

    public MTWebResourceRequest request;
    public List<IKnbRequestInterceptor> interceptors;
    /**
     * Position in interceptors of the interceptor this chain will try. Each step builds a new
     * chain with index + 1 instead of changing this one.
     */
    public int index;
    public KnbHost knbContext;

    public KnbInterceptorChainWithIndex(@NonNull KnbHost knbContext, @NonNull List<IKnbRequestInterceptor> interceptors, @NonNull MTWebResourceRequest request,
                                        int index) {
        Object[] objArr = {knbContext, interceptors, request, new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect = KnbInterceptorChainWithIndex.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1096792)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1096792);
            return;
        }

        this.knbContext = knbContext;
        this.interceptors = interceptors;
        this.request = request;
        this.index = index;
    }


    @Override
    public MTWebResourceResponse proceed(MTWebResourceRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = KnbInterceptorChainWithIndex.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13163314)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13163314);
        }

        if (this.index >= this.interceptors.size()) {
            return null;
        }
        IKnbRequestInterceptor interceptor = interceptors.get(this.index);

        // The next chain carries the request passed to proceed, not this.request, so an
        // interceptor can pass a changed request down the chain.
        KnbInterceptorChainWithIndex chain = new KnbInterceptorChainWithIndex(this.knbContext, interceptors, request, this.index + 1);
        try {
            if (interceptor.shouldIntercept(request)) {
                return interceptor.intercept(chain);
            } else {
                return chain.proceed(request);
            }
        } catch (Exception e) {
            KnbLog.error(knbContext, "knb_request", "KnbInterceptorChainWithIndex", "intercept chain proceed failed", e);
        }
        return null;


    }

    @Override
    public MTWebResourceRequest request() {
        // Returns the request this chain was built with, which may differ from the one most
        // recently passed to proceed.
        return this.request;
    }
}
