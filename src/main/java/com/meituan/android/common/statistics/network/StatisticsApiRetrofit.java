package com.meituan.android.common.statistics.network;

import com.sankuai.meituan.retrofit2.Retrofit;

/**
 * The Retrofit client of the analytics report service, one per process. The report host comes
 * from the system property {@code statistics.report.url} (default this machine); the analytics
 * stand-in keeps its events and sends none through it.
 */
public final class StatisticsApiRetrofit {

    private static volatile StatisticsApiRetrofit sInstance;

    private final Retrofit retrofit;

    private StatisticsApiRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("statistics.report.url", "http://localhost/"))
                .build();
    }

    public static StatisticsApiRetrofit getInstance() {
        if (sInstance == null) {
            synchronized (StatisticsApiRetrofit.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsApiRetrofit();
                }
            }
        }
        return sInstance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
