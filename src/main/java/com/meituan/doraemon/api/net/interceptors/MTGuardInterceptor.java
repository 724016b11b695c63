/*
 * A Retrofit interceptor that asks MTGuard for a user identification value for each outgoing
 * request. When that value is non-empty, it adds the value URL-encoded as a "siua" header on a
 * rebuilt request; otherwise the request goes on unchanged.
 */
package com.meituan.doraemon.api.net.interceptors;

import android.text.TextUtils;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.utils.NetUtils;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.io.IOException;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

/**
 * 将siua放在header中
 */
public class MTGuardInterceptor implements Interceptor {

    static {
        com.meituan.android.paladin.a.c(8694016603529585904L);
    }

    /**
     * 通过MTGuard获取SIUA，获取失败时返回空字符串
     *
     * @return 获取的SIUA，为一个字符串
     */
    private String getSiua() {
        byte[] data = null;
        try {
            // Any exception thrown here is swallowed, which leaves data null so that the method
            // returns "".
            data = MTGuard.userIdentification(APIEnviroment.getInstance().getAppContext());
        } catch (Exception ignored) {
            // to do nothing
        }
        if (data == null)
            return "";
        else
            return new String(data);
    }

    @Override
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String siua = getSiua();
        if (!TextUtils.isEmpty(siua)) {
            // A new Request is built from the old one with the header added, and only that copy is
            // passed on.
            request = request
                    .newBuilder()
                    .addHeader("siua", NetUtils.encodeURL(siua))
                    .build();
        }
        return chain.proceed(request);
    }
}
