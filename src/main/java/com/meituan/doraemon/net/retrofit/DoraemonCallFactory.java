/*
 * Lazily builds one process-wide RawCall.Factory backed by a single OkHttpClient with traffic
 * metering and 5-second connect, write and read timeouts. Creation uses double-checked locking on
 * the class. An interceptor placed first in the client's list copies the request's Cache-Control
 * header onto the response, so code reading the response sees the caller's caching directive.
 */
package com.meituan.doraemon.net.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.metrics.traffic.reflection.OkHttpTrafficHook;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 构建Call.Factory单例
 */
public class DoraemonCallFactory {

    /**
     * Volatile so the unlocked first check never sees a factory that is only partly built.
     */
    private static volatile RawCall.Factory sCallFactory;

    public static RawCall.Factory getInstance(Context context) {
        if (sCallFactory == null) {
            synchronized (DoraemonCallFactory.class) {
                // Checked again under the lock because another thread may have created the factory
                // while this one waited.
                if (sCallFactory == null) {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    OkHttpTrafficHook.hook(okHttpClient);
                    okHttpClient.setConnectTimeout(5, TimeUnit.SECONDS);
                    okHttpClient.setWriteTimeout(5, TimeUnit.SECONDS);
                    okHttpClient.setReadTimeout(5, TimeUnit.SECONDS);

                    //添加自定义响应头处理：把请求的Cache-Control写入响应头
                    okHttpClient.interceptors().add(0, new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {

                            Request request = chain.request();

                            // The request runs first and unchanged; only the response it returns
                            // is rewritten.
                            Response originalResponse = chain.proceed(request);

                            // header() gives null when the header is absent, and TextUtils.isEmpty
                            // treats null and an empty string alike, so both fall to the else
                            // branch.
                            if (!TextUtils.isEmpty(request.header("Cache-Control"))) {

                                // header() replaces any Cache-Control sent by the server, and
                                // request(request) ties the response to the request as it entered
                                // this interceptor.
                                return originalResponse.newBuilder()
                                        .header("Cache-Control", request.header("Cache-Control"))
                                        .request(request)
                                        .build();

                            } else {

                                // With no request directive, the response is rebuilt with nothing
                                // changed.
                                return originalResponse.newBuilder().build();
                            }
                        }
                    });
                    sCallFactory = OkHttpCallFactory.create(okHttpClient);
                }
            }
        }
        return sCallFactory;
    }
}
