package com.meituan.metrics.traffic.reflection;

/**
 * The metrics hook by the name that the network clients call: an OkHttp 2 client goes through
 * {@link OkHttpTrafficHook}, an OkHttp 3 builder through {@link b} (the app-wide interceptors).
 */
public final class OkHttpTrafficReflection {
    private OkHttpTrafficReflection() {
    }

    public static void hook(com.squareup.okhttp.OkHttpClient client) {
        OkHttpTrafficHook.hook(client);
    }

    public static void hook(okhttp3.OkHttpClient.Builder builder) {
        b.a(builder);
    }
}
