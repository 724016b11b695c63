package com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors;

import android.content.Context;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * The guard's request-signing interceptor for OkHttp 2 clients. As with MtRetrofitInterceptor (the
 * native signing engine and its keys are not in this build), signing adds nothing: the request goes
 * on unchanged and the server decides what an unsigned request gets.
 */
public class OkCandyInterceptor implements Interceptor {

    public OkCandyInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
