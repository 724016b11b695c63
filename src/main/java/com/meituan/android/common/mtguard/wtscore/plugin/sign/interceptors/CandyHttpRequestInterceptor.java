package com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors;

import android.content.Context;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

/**
 * The guard's request-signing interceptor for Apache HttpClient clients. As with
 * MtRetrofitInterceptor (the native signing engine and its keys are not in this build), signing
 * adds nothing: the request goes on unchanged and the server decides what an unsigned request gets.
 */
public class CandyHttpRequestInterceptor implements HttpRequestInterceptor {

    public CandyHttpRequestInterceptor(Context context) {
    }

    @Override
    public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
    }
}
