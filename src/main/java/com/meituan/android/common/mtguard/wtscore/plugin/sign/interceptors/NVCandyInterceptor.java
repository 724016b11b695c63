package com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors;

import android.content.Context;

import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;

import rx.Observable;

/**
 * The guard's request-signing interceptor for NV network calls. As with MtRetrofitInterceptor (the
 * native signing engine and its keys are not in this build), signing adds nothing: the request
 * goes on unchanged and the server decides what an unsigned request gets.
 */
public class NVCandyInterceptor implements RxInterceptor {

    public NVCandyInterceptor(Context context) {
    }

    @Override
    public Observable<Response> intercept(RxInterceptor.a chain) {
        return chain.a(chain.request());
    }
}
