/*
 * Lazily builds one process-wide Retrofit call factory on an OkHttp client with 5-second connect,
 * read and write timeouts and a first-position interceptor that copies a request's Cache-Control
 * header onto its response. getInstance uses double-checked locking on the class, so concurrent
 * first callers still build the client only once and every later caller gets the same factory.
 */
package com.meituan.doraemon.api.net.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;


public class DoraemonCallFactory {

    /**
     * Volatile so that a thread seeing it non-null in the unlocked check also sees the fully
     * configured factory behind it.
     */
    public static volatile RawCall.Factory sCallFactory;

    static {
        Paladin.record(2535597087354228960L);
    }

    public static RawCall.Factory getInstance(Context context) {
        if (sCallFactory == null) {
            synchronized (DoraemonCallFactory.class) {
                if (sCallFactory == null) {
                    OkHttpClient builder = new OkHttpClient();
                    // 设置超时时间
                    builder.setConnectTimeout(5, TimeUnit.SECONDS);
                    builder.setReadTimeout(5, TimeUnit.SECONDS);
                    builder.setWriteTimeout(5, TimeUnit.SECONDS);
                    // 添加拦截器
                    builder.interceptors().add(0, new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            // The header is set after chain.proceed returns, so it changes only
                            // the response handed back to the caller, not what is sent to the
                            // server. With a request header of 'no-cache' the response carries
                            // 'no-cache' whatever the server sent; without one the response is
                            // rebuilt unchanged.
                            Request request = chain.request();
                            // ===== Add header ============
                            // 得到原始响应，然后添加Header
                            Response originalResponse = chain.proceed(request);
                            // 取得请求中的'Cache-Control', 再添加进新的响应
                            if (!TextUtils.isEmpty(request.header("Cache-Control"))) {
                                return originalResponse.newBuilder()
                                        .header("Cache-Control", request.header("Cache-Control"))
                                        .request(request).build();
                            } else {
                                return originalResponse.newBuilder().build();
                            }
                        }
                    });
                    sCallFactory = OkHttpCallFactory.create(builder);
                }
            }
        }

        return sCallFactory;
    }
}
