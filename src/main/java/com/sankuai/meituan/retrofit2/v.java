package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.b;

import java.io.IOException;

/**
 * The interceptor under the short names another part of the callers use, with {@link a} as its
 * chain: {@code a()} is the request, {@code a(Request)} proceeds. It is an {@link Interceptor}, so
 * it goes into the same lists.
 */
public interface v extends Interceptor {
    b intercept(a chain) throws IOException;

    @Override
    default RawResponse intercept(final Interceptor.Chain chain) throws IOException {
        if (chain instanceof a) {
            return intercept((a) chain);
        }
        return intercept(new a() {
            @Override
            public Request a() {
                return chain.request();
            }

            @Override
            public b a(Request request) throws IOException {
                return b.a(chain.proceed(request));
            }
        });
    }

    interface a extends Interceptor.Chain {
        Request a();

        b a(Request request) throws IOException;

        @Override
        default Request request() {
            return a();
        }

        @Override
        default RawResponse proceed(Request request) throws IOException {
            return a(request);
        }
    }
}
