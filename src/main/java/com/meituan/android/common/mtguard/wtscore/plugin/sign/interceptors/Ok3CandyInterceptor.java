package com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The guard's request-signing interceptor for OkHttp 3 clients. As with MtRetrofitInterceptor (the
 * native signing engine and its keys are not in this build), signing adds nothing: the request goes
 * on unchanged and the server decides what an unsigned request gets.
 */
public class Ok3CandyInterceptor implements Interceptor {

    public Ok3CandyInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
