/*
 * Builds a Retrofit instance for one base URL that sends calls through the shared
 * DoraemonCallFactory client, runs RxJava calls on the IO scheduler, converts bodies with the
 * Doraemon Gson converter and caches responses on disk in the 'doraemon_responses' cache
 * directory. getInstance makes a new factory, and so a new Retrofit, on every call; only the call
 * factory behind it is shared.
 */
package com.meituan.doraemon.api.net.retrofit;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.sdk.storage.file.MCFileCenter;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import unnamed.DiskResponseCache;

public class DoraemonRetrofit2Factory {
    static {
        Paladin.record(-7334164892868246757L);
    }

    public Retrofit retrofit;

    public DoraemonRetrofit2Factory(Context context, String baseUrl) {
        OkHttpClient timeoutClient = new OkHttpClient();
        timeoutClient.setReadTimeout(60L, TimeUnit.SECONDS);

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl + "/") // baseUrl需要 / 结尾
                .callFactory(DoraemonCallFactory.getInstance(context))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(DoraemonGsonConverterFactory.create())
                .cache(new DiskResponseCache(MCFileCenter.getInstance()
                        .getCacheDir("doraemon_responses"), 10485760L))
                .build();
    }


    public static Retrofit getInstance(Context context, String baseUrl) {
        return new DoraemonRetrofit2Factory(context, baseUrl).retrofit;
    }
}
