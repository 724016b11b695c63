package com.dianping.nvnetwork;

/**
 * The library's own interceptor that every NV service chain carries, under the short name its
 * callers use: the tunnel interceptor (which swaps in the mock request while debugging with
 * mocking on), adapted to the Rx chain. One instance serves all chains.
 */
public final class i {

    private static volatile RxInterceptor sInterceptor;

    private i() {
    }

    public static RxInterceptor a() {
        if (sInterceptor == null) {
            synchronized (i.class) {
                if (sInterceptor == null) {
                    sInterceptor = new InterceptorAdapter(TunnelInterceptor.getInstance());
                }
            }
        }
        return sInterceptor;
    }
}
