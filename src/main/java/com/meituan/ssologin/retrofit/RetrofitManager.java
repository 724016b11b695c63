package com.meituan.ssologin.retrofit;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds and keeps the Retrofit clients of the SSO login, one per base URL. The base URL is the
 * current environment's (SsoEnvironmentHolder); init is called once by SsoManager.initSdk.
 */
public class RetrofitManager {

    private static final long TIMEOUT_SECONDS = 15;

    private static volatile RetrofitManager instance;

    private Context context;
    private OkHttpClient client;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        retrofits.clear();
        client = null;
    }

    public Context getContext() {
        return context;
    }

    private synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /** The SSO login service at the given base URL. */
    public SsoApiService getService(String baseUrl) {
        return create(SsoApiService.class, baseUrl);
    }

    public <T> T create(Class<T> service, String baseUrl) {
        return getRetrofit(baseUrl).create(service);
    }
}
