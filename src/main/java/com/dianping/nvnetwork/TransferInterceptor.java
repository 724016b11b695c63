/*
 * Adapts a blocking Interceptor so that it can sit in an RxInterceptor chain. intercept wraps the
 * Rx chain in a TransferChain and defers the wrapped interceptor's call until subscription,
 * running it on the io scheduler unless the request is sync. When the wrapped interceptor calls
 * proceed, TransferChain forwards to the Rx chain and blocks for its first Response. Errors and
 * empty streams become a Response with status -170. Each method first asks PatchProxy about the
 * static changeQuickRedirect and, when support is reported, returns the dispatched result instead
 * of running its own body.
 */
package com.dianping.nvnetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TransferInterceptor implements RxInterceptor {
    /**
     * interceptor is the blocking interceptor being adapted, assigned only in the constructor's
     * non-dispatched branch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;    private Interceptor interceptor;


    public TransferInterceptor(Interceptor interceptor) {
        if (PatchProxy.isSupport(new Object[]{interceptor}, this, changeQuickRedirect, false, "57e1563377a83773426ebdbe7e74d2d4", 4611686018427387904L, new Class[]{Interceptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{interceptor}, this, changeQuickRedirect, false, "57e1563377a83773426ebdbe7e74d2d4", new Class[]{Interceptor.class}, Void.TYPE);
        } else {
            this.interceptor = interceptor;
        }

    }

    public Observable<Response> intercept(final RxInterceptor.a rxChain) {
        if (PatchProxy.isSupport(new Object[]{rxChain}, this, changeQuickRedirect, false, "a5c8cae08f23ccb7b702ddc92e67f2d6", 4611686018427387904L, new Class[]{RxInterceptor.a.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{rxChain}, this, changeQuickRedirect, false, "a5c8cae08f23ccb7b702ddc92e67f2d6", new Class[]{RxInterceptor.a.class}, Observable.class);
        } else {
            // TransferChain is an inner class, so it is built from this instance; the wrapped
            // interceptor sees it as an ordinary blocking chain.
            final Interceptor.Chain chain = this.new TransferChain(rxChain);
            // defer means building the Observable calls nothing; interceptor.intercept runs, and
            // may block, only when subscribed, once per subscription.
            Observable oobservable = Observable.defer(new Func0<Observable<Response>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public Observable<Response> call() {
                    // The single synchronous Response is wrapped in a one-item Observable; an
                    // exception thrown by interceptor.intercept is reported by defer as onError.
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f270c7c34cba13242b242c8d74f6335a", 4611686018427387904L, new Class[0], Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f270c7c34cba13242b242c8d74f6335a", new Class[0], Observable.class) : Observable.just(TransferInterceptor.this.interceptor.intercept(chain));
                }
            });
            // Sync requests run on the subscribing thread; others subscribe on the io scheduler,
            // so the blocking work inside proceed stays off the caller.
            if (!rxChain.request().isSync()) {
                oobservable = oobservable.subscribeOn(Schedulers.io());
            }

            return oobservable;
        }
    }

    public class TransferChain implements Interceptor.Chain {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * rxChain is the downstream Rx chain that request and proceed forward to.
         */
        public RxInterceptor.a rxChain;

        public TransferChain(RxInterceptor.a rxChain) {
            if (PatchProxy.isSupport(new Object[]{TransferInterceptor.this, rxChain}, this, changeQuickRedirect, false, "bcbd824bf6b96d21bbe14ba2931e0033", 4611686018427387904L, new Class[]{TransferInterceptor.class, RxInterceptor.a.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{TransferInterceptor.this, rxChain}, this, changeQuickRedirect, false, "bcbd824bf6b96d21bbe14ba2931e0033", new Class[]{TransferInterceptor.class, RxInterceptor.a.class}, Void.TYPE);
            } else {
                this.rxChain = rxChain;
            }
        }

        @Override
        public Request request() {
            // request() forwards to the Rx chain unchanged.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4884fe3a9b991c7ce3104dc525f35e7f", 4611686018427387904L, new Class[0], Request.class) ? (Request) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4884fe3a9b991c7ce3104dc525f35e7f", new Class[0], Request.class) : this.rxChain.request();
        }

        @Override
        public Response proceed(Request request) {
            // Blocks until the Rx chain emits and keeps only its first Response. onErrorReturn
            // turns an error into a -170 Response, and firstOrDefault supplies another -170
            // Response when the stream completes empty. proceed therefore returns a Response
            // instead of throwing in both cases.
            return PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "7b6c2e5d360fab72106bd160242fe56a", 4611686018427387904L, new Class[]{Request.class}, Response.class) ? (Response) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "7b6c2e5d360fab72106bd160242fe56a", new Class[]{Request.class}, Response.class) : this.rxChain.proceed(request).onErrorReturn(new Func1<Throwable, Response>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public Response call(Throwable e) {
                    if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "cdf0e859796b2f94159bc9c2b0789c3b", 4611686018427387904L, new Class[]{Throwable.class}, Response.class)) {
                        return (Response) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "cdf0e859796b2f94159bc9c2b0789c3b", new Class[]{Throwable.class}, Response.class);
                    } else {
                        // e is checked for null before being handed on, though the Response below
                        // is built even when it is null.
                        if (e != null) {
                            com.google.devtools.build.android.desugar.runtime.a.a(e);
                        }

                        // The failure Response keeps the Throwable as its error, so callers can
                        // read the cause from the returned object.
                        return new Response.Builder().statusCode(-170).error(e).build();
                    }
                }
            }).toBlocking().firstOrDefault(new Response.Builder().statusCode(-170).error("inner error TransferChain proceed.").build());
        }
    }


}
