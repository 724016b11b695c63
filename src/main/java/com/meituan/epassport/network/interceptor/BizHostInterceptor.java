/*
 * Points every request at the host and scheme held in the static HOST and SCHEME fields, but only
 * when both are set. Otherwise it passes the request through untouched.
 */
package com.meituan.epassport.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BizHostInterceptor implements Interceptor {
    /**
     * HOST and SCHEME are static and read on each call, so every instance sees the same values and
     * a change affects later requests.
     */
    public static String HOST;
    public static String SCHEME;
    public BizHostInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Both values must be non-empty. Setting only one of them leaves every request unchanged.
        if (TextUtils.isEmpty(BizHostInterceptor.HOST) || TextUtils.isEmpty(BizHostInterceptor.SCHEME)) {
            return chain.proceed(request);
        }
        HttpUrl url = chain.request().url().newBuilder()
                .host(BizHostInterceptor.HOST)
                .scheme(BizHostInterceptor.SCHEME)
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
