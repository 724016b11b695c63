/*
 * Builds one lazily created, process-wide Retrofit client for crash reporting and uses it to post
 * a request body to a fixed collection URL. getInstance creates the single CrashRetrofit under
 * double-checked locking, the constructor wires in CrashCallFactory and a Gson converter, and
 * postCrashData returns a Call that has not yet run, so the caller chooses whether to execute or
 * enqueue it.
 */
package com.meituan.crashreporter.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.Body;

public class CrashRetrofit {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread reading instance outside the lock sees a fully constructed object.
     */
    private static volatile CrashRetrofit instance;
    private Retrofit retrofit;

    public CrashRetrofit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57a2ff29ed5aec6a2e66a80da0f620bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57a2ff29ed5aec6a2e66a80da0f620bd");
            return;
        }
        // Requests go through CrashCallFactory's call factory, and responses are converted with
        // Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://dreport.example/")
                .callFactory(CrashCallFactory.getInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static CrashRetrofit getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7fe3c6ef9ccd0c122981c47dfe68c35a", 4611686018427387904L)) {
            return (CrashRetrofit) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7fe3c6ef9ccd0c122981c47dfe68c35a");
        }
        // The outer null test skips the lock once the instance exists. The inner test stops two
        // threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (CrashRetrofit.class) {
                if (instance == null) {
                    instance = new CrashRetrofit();
                }
            }
        }
        return instance;
    }

    public Call<Object> postCrashData(@Body final RequestBody body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "72b0dea2e8adb95d16de95f906f32d7f", 4611686018427387904L)) {
            return (Call) PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "72b0dea2e8adb95d16de95f906f32d7f");
        }
        // A new service proxy is created on every post, and the collection URL is passed to it
        // explicitly.
        CrashRetrofitService crashRetrofitService = retrofit.create(CrashRetrofitService.class);
        return crashRetrofitService.postCrashData("https://mreport.example/data/collect.json", body);
    }
}
