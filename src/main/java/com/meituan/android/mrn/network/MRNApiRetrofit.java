package com.meituan.android.mrn.network;

import android.content.Context;

import com.meituan.android.mrn.utils.ConverterFactory;
import com.meituan.android.mrn.utils.RawCallFactory;
import com.sankuai.meituan.retrofit2.Interceptor2;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.util.List;

/**
 * The retrofit of MRN's API requests for one base URL, with the interceptors its business set
 * ({@link MRNApiRetrofitManager} keeps one per business and base URL). Requests go through MRN's
 * raw call factory and converters.
 */
public class MRNApiRetrofit {
    public final Retrofit mRetrofit;

    MRNApiRetrofit(Context context, String baseUrl, List<Interceptor2> interceptors) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory(RawCallFactory.getInstance())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ConverterFactory.getInstance());
        if (interceptors != null && !interceptors.isEmpty()) {
            builder.addInterceptors(interceptors);
        }
        mRetrofit = builder.build();
    }

    /** Builds a new instance; reuse is up to the manager. */
    public static MRNApiRetrofit getInstance(Context context, String baseUrl, List<Interceptor2> interceptors) {
        return new MRNApiRetrofit(context, baseUrl, interceptors);
    }
}
