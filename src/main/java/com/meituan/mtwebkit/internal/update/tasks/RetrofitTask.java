/*
 * Builds the Retrofit instance for update requests. An OkHttp client is configured by
 * HttpClientConfigurer, given fixed timeouts, and wrapped by ChannelFactories as the call factory.
 * MTWebViewConfigManager's base URL is used, and Gson converts request and response bodies.
 */
package com.meituan.mtwebkit.internal.update.tasks;

import com.meituan.mtwebkit.internal.MTWebViewConfigManager;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import unnamed.BaseTask;
import unnamed.ChannelFactories;
import unnamed.HttpClientConfigurer;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitTask extends BaseTask<Retrofit> {

    @Override
    public Retrofit execute() {
        String baseUrl = MTWebViewConfigManager.getBaseUrl();
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        HttpClientConfigurer.configure(okHttpBuilder);
        // 超时设置
        okHttpBuilder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        // These timeouts are set after configure(), so they replace any timeouts the configurer
        // applied: 60 s to connect, 20 s per read.
        okHttpBuilder.readTimeout(20 * 1000, TimeUnit.MILLISECONDS);
        OkHttpClient client = okHttpBuilder.build();
        ChannelFactories callFactory = ChannelFactories.create(client);
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory(callFactory)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

}
