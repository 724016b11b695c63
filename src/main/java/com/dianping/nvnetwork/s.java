package com.dianping.nvnetwork;

/**
 * The Rx interceptor under the short name part of the callers use; it goes into the same chains
 * as any {@link RxInterceptor}.
 */
public interface s extends RxInterceptor {

    /** The interceptor itself when it already is an s, else one that hands each call to it. */
    static s a(final RxInterceptor interceptor) {
        if (interceptor == null || interceptor instanceof s) {
            return (s) interceptor;
        }
        return new s() {
            @Override
            public rx.Observable<Response> intercept(RxInterceptor.a chain) {
                return interceptor.intercept(chain);
            }
        };
    }
}
