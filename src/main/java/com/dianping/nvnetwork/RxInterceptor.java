package com.dianping.nvnetwork;

import rx.Observable;

/**
 * One step of the request chain: it may change the request, answer it itself, or pass it on with
 * {@link a#a(Request)} and change what comes back.
 */
public interface RxInterceptor {

    Observable<Response> intercept(a chain);

    /** The rest of the chain, as seen by one interceptor. */
    interface a {
        Request request();

        /** Passes the request on to the next interceptor, or to the network after the last. */
        Observable<Response> a(Request request);

        default Observable<Response> proceed(Request request) {
            return a(request);
        }

        /** The request, as {@link #request()}. */
        default Request a() {
            return request();
        }
    }
}
