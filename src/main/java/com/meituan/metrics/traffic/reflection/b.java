package com.meituan.metrics.traffic.reflection;

import okhttp3.OkHttpClient;

import unnamed.HttpClientConfigurer;

/**
 * The metrics hook that every OkHttp client goes through before it is built: the app-wide
 * interceptors of {@link HttpClientConfigurer} are added to the builder.
 */
public final class b {
    private b() {
    }

    public static OkHttpClient.Builder a(OkHttpClient.Builder builder) {
        return HttpClientConfigurer.configure(builder);
    }

    /** The same hook for an NV network service builder: its passport interceptor is added. */
    public static com.dianping.nvnetwork.NVDefaultNetworkService.Builder a(
            com.dianping.nvnetwork.NVDefaultNetworkService.Builder builder) {
        return HttpClientConfigurer.configure(builder);
    }
}
