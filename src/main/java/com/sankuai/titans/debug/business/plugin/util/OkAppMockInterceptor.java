/*
 * Reroutes outgoing OkHttp requests to a fixed mock host whenever AppMockManager reports mocking
 * enabled. It tags the URL with a uuid query parameter and copies the original host, scheme and
 * non-default port into MK headers so the mock side can know the real target. The uuid is set once
 * in the constructor and read on every intercept call, and the rewritten request then continues
 * down the chain through proceed.
 */
package com.sankuai.titans.debug.business.plugin.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.debug.business.plugin.appmock.AppMockManager;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class OkAppMockInterceptor implements Interceptor {
    public static final String ORIGINAL_HOST_KEY = "MKOriginHost";
    public static final String DEFAULT_MOCK_HOST = "appmock.example";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Appended as the uuid query parameter on every mocked request, and also sent as mkunionid to
     * report URLs when non-empty.
     */
    public String uuid;

    static {
        com.meituan.android.paladin.a.c(2910140390862708885L);
    }

    public OkAppMockInterceptor(@NonNull String uuid) {
        Object[] args = {uuid};
        ChangeQuickRedirect redirect = OkAppMockInterceptor.changeQuickRedirect;
        // When PatchProxy reports a replacement for this call, it handles the call and the body
        // below is skipped.
        if (PatchProxy.isSupport(args, this, redirect, 2469695)) {
            PatchProxy.accessDispatch(args, this, redirect, 2469695);
            return;
        }
        this.uuid = uuid;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Object[] args = {chain};
        ChangeQuickRedirect redirect = OkAppMockInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4952671)) {
            return (Response) PatchProxy.accessDispatch(args, this, redirect, 4952671);
        }
        // When mocking is disabled, the request reaches chain.proceed unchanged.
        Request request = chain.request();

        // Send the request to the mock host, passing the original target along in headers
        if(AppMockManager.getInstance().enable()) {
            HttpUrl originUrlObj = request.httpUrl();
            // Only the query changes here, so the host read from this URL in the next statement is
            // still the real target host that MKOriginHost must carry.
            HttpUrl mockUrlObj = originUrlObj.newBuilder().addQueryParameter("uuid", uuid).build();

            HttpUrl.Builder builder = mockUrlObj.newBuilder().host(DEFAULT_MOCK_HOST);

            Request.Builder reqBuilder = request.newBuilder().url((builder.build())).header(ORIGINAL_HOST_KEY, mockUrlObj.host())
                    .header("MKScheme", mockUrlObj.scheme()).header("MKTunnelType", "http").header("MKAppID", "10");
            // Only non-default ports get a header, e.g. https on 8443 sends MKOriginPort 8443,
            // while https on 443 sends none.
            if (mockUrlObj.port() != HttpUrl.defaultPort(mockUrlObj.scheme())) {
                reqBuilder.header("MKOriginPort", "" + mockUrlObj.port());
            }
            // The check runs on the whole URL string, including the uuid query just added.
            if(mockUrlObj.url().toString().contains("report.example") && !TextUtils.isEmpty(uuid)) {
                reqBuilder.header("mkunionid", uuid);
            }
            request = reqBuilder.build();
        }

        return chain.proceed(request);
    }
}
