/*
 * Captures requests sent by the statistics SDK's Retrofit instance by using reflection to splice
 * an interceptor into that Retrofit's private interceptors list. mock() runs hookAnalysis, which
 * reaches the singleton and its retrofit field and hands the Retrofit to hookRetrofit. unmock()
 * removes the interceptor from the list that was installed. The channel fields from the parent
 * class are unused here; the interceptor field alone marks whether the hook is active.
 */
package com.meituan.doraemon.debugpanel.mock.network;

import android.support.annotation.NonNull;

import com.meituan.android.common.statistics.network.StatisticsApiRetrofit;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MockStatisticsRetrofitInterceptor extends MockRequestRetrofitInterceptor {

    static {
        b.a(-6570426617319254700L);
    }

    public static final String TYPE = "statistics";

    /**
     * This is the list hookRetrofit installs into Retrofit; because Retrofit holds this same
     * object, removing from it in unmock() takes effect without more reflection.
     */
    public List<Interceptor> interceptorList;

    public MockStatisticsRetrofitInterceptor(@NonNull String name) {
        super(TYPE, name);
    }

    @Override
    public boolean mock() {
        if (interceptor != null) {
            MockLog.e("已注册statistics拦截器");
            return false;
        }
        return hookAnalysis();
    }

    @Override
    public void unmock() {
        if (interceptor != null) {
            interceptorList.remove(interceptor);
            interceptor = null;
        }
    }

    private boolean hookAnalysis() {
        try {
            Class clazz = Class.forName("com.meituan.android.common.statistics.network.StatisticsApiRetrofit");
            // Calling getInstance first makes sure sInstance is set before it is read.
            clazz.getMethod("getInstance").invoke(clazz);
            Field instance = clazz.getDeclaredField("sInstance");
            instance.setAccessible(true);
            Field retrofit = StatisticsApiRetrofit.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            // Any failure in these lookups, such as a missing class or field, is caught below and
            // reported as false.
            return hookRetrofit((Retrofit) retrofit.get((StatisticsApiRetrofit)instance.get(null)));
        } catch (Throwable e) {
            //消化此异常
            MockLog.e("Statistics 网络拦截注入失败");
        }
        return false;
    }

    private boolean hookRetrofit(Retrofit retrofit) {
        try {
            Field field = Retrofit.class.getDeclaredField("interceptors");
            field.setAccessible(true);
            List<Interceptor> interceptors = (List<Interceptor>) field.get(retrofit);

            if (interceptors != null) {
                // Copies the existing interceptors so they keep running once the copy replaces the
                // field's list.
                interceptorList = new ArrayList<>(interceptors);
            } else {
                interceptorList = new ArrayList<>();
            }
            interceptor = new Interceptor() {
                @Override
                public com.sankuai.meituan.retrofit2.raw.RawResponse intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    // Bodies are decoded as gzip, and putDataToCache still stores them under the
                    // "request" key prefix.
                    putDataToCache(request, true);
                    return chain.proceed(request);
                }
            };
            interceptorList.add(interceptor);
            field.set(retrofit, interceptorList);
            return true;
        } catch (Throwable e) {
            //消化此异常
            MockLog.e("Statistics 网络拦截注入失败");
        }
        return false;
    }
}
