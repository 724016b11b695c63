package com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors;

import android.content.Context;

import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.o;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * The guard's request-signing interceptor for retrofit calls. As with MTGuard (a stand-in: the
 * native engine and its signing keys are not in this build), signing adds nothing: the request
 * goes on unchanged and the server decides what an unsigned request gets.
 */
public class MtRetrofitInterceptor implements o {

    public MtRetrofitInterceptor() {
    }

    public MtRetrofitInterceptor(Context context) {
    }

    @Override
    public RawResponse intercept(o.a chain) throws IOException {
        Request request = chain.request();
        return chain.a(request);
    }
}
