/*
 * Wraps a blocking Interceptor2 so it can sit in an Rx interceptor chain. intercept builds a
 * ChainAdapter around the Rx chain and defers the delegate call until subscription. The delegate
 * gets a blocking Chain whose proceed subscribes to the next Rx step and waits for its first
 * Response; errors or an empty result become a response with status -170. The returned Observable
 * runs on the subscribing thread for sync requests, or when NetConfig asks for sync interceptors,
 * and otherwise on the io scheduler. Every method first lets PatchProxy return a replacement
 * result when one is registered in changeQuickRedirect.
 */
package com.dianping.nvnetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.schedulers.Schedulers;

public class InterceptorAdapter implements RxInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The blocking interceptor that intercept hands a ChainAdapter to; it is set in the
     * constructor.
     */
    public Interceptor2 delegate;

    static {
        com.meituan.android.paladin.a.c(-7469638934777805266L);
    }

    public InterceptorAdapter(Interceptor2 delegate) {
        if (PatchProxy.isSupport(new Object[] {delegate}, this, changeQuickRedirect, 1413099)) {
            PatchProxy.accessDispatch(
                    new Object[] {delegate}, this, changeQuickRedirect, 1413099);
            return;
        }

        this.delegate = delegate;
    }

    @Deprecated
    public class ChainAdapter implements Interceptor2.Chain {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RxInterceptor.a inner;

        public ChainAdapter(RxInterceptor.a chain) {
            if (PatchProxy.isSupport(
                    new Object[] {InterceptorAdapter.this, chain},
                    this,
                    changeQuickRedirect,
                    482505)) {
                PatchProxy.accessDispatch(
                        new Object[] {InterceptorAdapter.this, chain},
                        this,
                        changeQuickRedirect,
                        482505);
                return;
            }

            inner = chain;
        }

        /**
         * Turns an upstream error into a Response instead of an error signal, so the delegate
         * always gets a value back from proceed. A null throwable is allowed and only skips the
         * stack trace.
         */
        private static Response toErrorResponse(Throwable throwable) {
            if (PatchProxy.isSupport(
                    new Object[] {throwable}, null, changeQuickRedirect, 4497583)) {
                return (Response)
                        PatchProxy.accessDispatch(
                                new Object[] {throwable}, null, changeQuickRedirect, 4497583);
            }

            if (throwable != null) {
                throwable.printStackTrace();
            }
            return new Response.Builder().statusCode(-170).error(throwable).build();
        }

        @Override
        public Response proceed(Request request) {
            if (PatchProxy.isSupport(
                    new Object[] {request}, this, changeQuickRedirect, 7014399)) {
                return (Response)
                        PatchProxy.accessDispatch(
                                new Object[] {request}, this, changeQuickRedirect, 7014399);
            }
            // Blocks the calling thread until the inner chain emits. The first Response is
            // returned, an error becomes toErrorResponse's result, and a chain that completes
            // without emitting yields the default response. That default also has status -170,
            // carries a fixed message and is built on every call, even when unused.
            return inner.proceed(request)
                    .onErrorReturn(throwable -> toErrorResponse(throwable))
                    .toBlocking()
                    .firstOrDefault(
                            new Response.Builder().statusCode(-170).error("inner error TransferChain proceed.").build());
        }

        @Override
        public Request request() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11244723)) {
                return (Request) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11244723);
            }
            return inner.request();
        }
    }

    @Override
    public Observable<Response> intercept(RxInterceptor.a chain) {
        if (PatchProxy.isSupport(new Object[] {chain}, this, changeQuickRedirect, 1231383)) {
            return (Observable<Response>)
                    PatchProxy.accessDispatch(new Object[] {chain}, this, changeQuickRedirect, 1231383);
        }

        // The adapter wraps this call's Rx chain, so a new one is made for each intercept call.
        Interceptor2.Chain chainAdapter = new ChainAdapter(chain);
        // defer postpones the delegate call until subscription, and an exception thrown by the
        // delegate reaches the subscriber as onError.
        Observable observable = Observable.defer(() -> delegateProceed(chainAdapter));

        // Sync requests, or the global sync setting, keep the blocking delegate on the
        // subscriber's thread. Everything else moves to the io scheduler, so the wait inside
        // ChainAdapter.proceed does not hold the caller.
        if (chain.request().isSync() || NetConfig.getInstance().isInterceptorSync()) {
            return observable;
        }

        return observable.subscribeOn(Schedulers.io());
    }

    private Observable delegateProceed(Interceptor2.Chain chain) {
        if (PatchProxy.isSupport(new Object[] {chain}, this, changeQuickRedirect, 2090892)) {
            return (Observable)
                    PatchProxy.accessDispatch(new Object[] {chain}, this, changeQuickRedirect, 2090892);
        }
        // Runs the delegate synchronously and wraps its single Response; a null result is emitted
        // as a null item.
        return Observable.just(delegate.intercept(chain));
    }
}
