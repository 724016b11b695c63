package com.meituan.metrics.traffic.reflection;

import com.dianping.nvnetwork.NVDefaultNetworkService;

import unnamed.NvServiceConfigurer;

/**
 * The metrics hook that every NV network service builder goes through last: the debug URL
 * redirect of {@link NvServiceConfigurer} goes at the end of its chain. OkHttp 2 clients go through
 * the OkHttp traffic hook.
 */
public final class a {
    private a() {
    }

    public static NVDefaultNetworkService.Builder a(NVDefaultNetworkService.Builder builder) {
        return NvServiceConfigurer.configure(builder);
    }

    /** An OkHttp 2 client goes through the OkHttp traffic hook. */
    public static void a(com.squareup.okhttp.OkHttpClient client) {
        OkHttpTrafficReflection.hook(client);
    }
}
