package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * The interceptor under the short name part of the callers use, with {@link a} as its chain
 * ({@code a(Request)} proceeds). It is an {@link Interceptor}, so it goes into the same lists.
 */
public interface o extends Interceptor2 {
    RawResponse intercept(a chain) throws IOException;

    @Override
    default RawResponse intercept(final Interceptor.Chain chain) throws IOException {
        if (chain instanceof a) {
            return intercept((a) chain);
        }
        return intercept(new a() {
            @Override
            public Request request() {
                return chain.request();
            }

            @Override
            public RawResponse a(Request request) throws IOException {
                return chain.proceed(request);
            }
        });
    }

    /** The chain: {@code a(Request)} passes the request on, like proceed. */
    interface a extends Interceptor.Chain {
        RawResponse a(Request request) throws IOException;

        @Override
        default RawResponse proceed(Request request) throws IOException {
            return a(request);
        }
    }
}
