package com.sankuai.titans.debug.business.plugin.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.debug.business.plugin.appmock.AppMockManager;
import com.squareup.okhttp.h;
import com.squareup.okhttp.i;
import com.squareup.okhttp.k;
import com.squareup.okhttp.l;

import java.io.IOException;

public class OkAppMockInterceptor implements i {
    public static final String ORIGINAL_HOST_KEY = "MKOriginHost";
    public static final String DEFAULT_MOCK_HOST = "appmock.example";
    public static ChangeQuickRedirect changeQuickRedirect;
    public String uuid;

    static {
        com.meituan.android.paladin.a.c(2910140390862708885L);
    }

    public OkAppMockInterceptor(@NonNull String uuid) {
        Object[] args = {uuid};
        ChangeQuickRedirect redirect = OkAppMockInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2469695)) {
            PatchProxy.accessDispatch(args, this, redirect, 2469695);
            return;
        }
        this.uuid = uuid;
    }
    @Override
    public l intercept(a chain) throws IOException {
        Object[] args = {chain};
        ChangeQuickRedirect redirect = OkAppMockInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4952671)) {
            return (l) PatchProxy.accessDispatch(args, this, redirect, 4952671);
        }
        // When mocking is disabled, the request reaches chain.a unchanged.
        k request = chain.request();

        // Send the request to the mock host, passing the original target along in headers
        if(AppMockManager.getInstance().enable()) {
            h originUrlObj = request.j();
            // Every header below reads from mockUrlObj, so it carries the uuid parameter and
            // describes the target before DEFAULT_MOCK_HOST is applied to builder.
            h mockUrlObj = originUrlObj.u().B("uuid", uuid).c();

            h.b builder = mockUrlObj.u().k(DEFAULT_MOCK_HOST);

            k.b reqBuilder = request.m().n((builder.c())).f(ORIGINAL_HOST_KEY, mockUrlObj.r())
                    .f("MKScheme", mockUrlObj.F()).f("MKTunnelType", "http").f("MKAppID", "10");
            // MKOriginPort is sent only when the two port values differ, so a matching port adds
            // no header.
            if (mockUrlObj.B() != h.i(mockUrlObj.F())) {
                reqBuilder.f("MKOriginPort", "" + mockUrlObj.B());
            }
            // mkunionid is added only for URLs containing "report.example", and never with an
            // empty uuid.
            if(mockUrlObj.H().toString().contains("report.example") && !TextUtils.isEmpty(uuid)) {
                reqBuilder.f("mkunionid", uuid);
            }
            request = reqBuilder.g();
        }

        return chain.a(request);
    }
}
