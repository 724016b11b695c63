package com.meituan.metrics.traffic.reflection;

import com.squareup.okhttp.OkHttpClient;

/**
 * The metrics hook that an OkHttp 2 client goes through when it is created (the OkHttp 3 one is
 * {@link b}). The app-wide interceptors that {@link b} adds are OkHttp 3 ones and the traffic
 * recorder of com.meituan.metrics.traffic is not in this build, so an OkHttp 2 client is left as
 * it is.
 */
public final class OkHttpTrafficHook {
    private OkHttpTrafficHook() {
    }

    public static void hook(OkHttpClient client) {
    }
}
