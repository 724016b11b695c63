/*
 * Builds a Retrofit client as a task result: run() delegates to buildRetrofit(), which, unless a
 * hot patch answers instead, sets up an OkHttp client with a traffic hook and fixed timeouts,
 * wraps it in a call factory, and pairs it with a Gson converter and a fixed base URL. Each call
 * builds a new client; nothing is cached.
 */
package com.meituan.mtwebkit.internal.update.tasks;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.metrics.traffic.reflection.TrafficHook;
import com.meituan.mtwebkit.internal.task.BaseTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RetrofitClientTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load("0c0fe76809179454dd3b3ac902b39501");
    }

    @Override
    public Object run() throws Throwable {
        return buildRetrofit();
    }


    public Retrofit buildRetrofit() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetrofitClientTask.changeQuickRedirect;
        // Robust hot-patch dispatch
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a04bcf028aaebb5e3fb055a721691343", 4611686018427387904L)) {
            return (Retrofit) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a04bcf028aaebb5e3fb055a721691343");
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The hook is installed on the builder before build(), so it applies to the client built
        // below.
        TrafficHook.install(builder);
        // Connect timeout is 60 * 1000 = 60 000 ms (60 s) and read timeout 20 000 ms (20 s); no
        // write timeout is set here, so OkHttp's default applies.
        OkHttp3CallFactory callFactory = OkHttp3CallFactory.create(builder
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .build());

        return new Retrofit.Builder()
                .baseUrl("https://api.vendor.example/")
                .callFactory(callFactory)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


}
