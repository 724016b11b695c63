package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Observes, changes or answers a request on its way to the transport. Interceptors run in the
 * order they were added to the Retrofit instance; each passes on through
 * {@link Chain#proceed(Request)}.
 */
public interface Interceptor {
    RawResponse intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        RawResponse proceed(Request request) throws IOException;
    }
}
