/*
 * Builds a Retrofit for the given base URL, with RxJava calls run on the io scheduler, Gson
 * conversion and a disk response cache. HTTP calls go through the shared DoraemonCallFactory.
 */
package com.meituan.doraemon.net.retrofit;

import android.content.Context;

import com.meituan.metrics.traffic.reflection.OkHttpTrafficHook;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import unnamed.DiskResponseCache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

/**
 * create Retrofit
 */
public class DoraemonRetrofit2Factory {

  private Retrofit retrofit;

  public static Retrofit getInstance(final Context context, final String baseUrl) {
    // Each call creates a fresh Retrofit, while the call factory underneath is a shared singleton.
    return new DoraemonRetrofit2Factory(context, baseUrl).retrofit;
  }

  public DoraemonRetrofit2Factory(final Context context, final String baseUrl) {
    OkHttpClient okHttpClient = new OkHttpClient();

    OkHttpTrafficHook.hook(okHttpClient);

    okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);

    retrofit = new Retrofit.Builder()

        .baseUrl(baseUrl + "/")

        .callFactory(DoraemonCallFactory.getInstance(context))
        // 本地开一个okhttp,自定义，okhttpcall响应头处理接口
        .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(DoraemonGsonConverterFactory.create())
        .cache(new DiskResponseCache(new File(context.getCacheDir(), "doraemon_responses"), 10 * 1024 * 1024))
        .build();
  }
}
