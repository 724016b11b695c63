package com.meituan.crashreporter.net;

import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one call factory of the crash reporter: a plain OkHttp client of its own with short
 * timeouts, so a report goes out even when the app's own network stack is what failed.
 */
public final class CrashCallFactory {

    private static volatile RawCall.Factory instance;

    private CrashCallFactory() {
    }

    public static RawCall.Factory getInstance() {
        if (instance == null) {
            synchronized (CrashCallFactory.class) {
                if (instance == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build();
                    instance = OkHttp3CallFactory.create(client);
                }
            }
        }
        return instance;
    }
}
