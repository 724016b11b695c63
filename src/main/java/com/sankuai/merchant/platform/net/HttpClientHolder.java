/*
 * Builds one OkHttp client when the class loads, with 10-second connect and 15-second read
 * timeouts, and returns that instance to every caller.
 */
package com.sankuai.merchant.platform.net;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static OkHttpClient client;

    static {
        com.meituan.android.paladin.b.a("65cefd670d7f72ee32702c1c70a1ed1f");
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Runs on the builder before build(), so whatever it adds ends up in the shared client.
        com.meituan.metrics.traffic.reflection.b.a(clientBuilder);
        client = clientBuilder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpClient getClient() {
        return client;
    }
}
