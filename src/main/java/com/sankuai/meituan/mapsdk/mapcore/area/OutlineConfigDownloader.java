/*
 * Fetches outline configuration files as raw response bodies from a URL the caller supplies. One
 * Retrofit instance, built once when the class loads, serves every call. downloadConfig only
 * creates the Call and leaves execute or enqueue to the caller.
 */
package com.sankuai.meituan.mapsdk.mapcore.area;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.metrics.traffic.reflection.TrafficHook;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.MapUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OutlineConfigDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface DownloaderApi {
        @GET
        Call<ResponseBody> download(@Url String url);
    }

    private static DownloaderApi downloaderApi;
    private static Retrofit retrofit;

    static {
        PaladinLoader.record("33e4f6cd9a4bb4c514bb8f2ef361dd47");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Installed on the builder before build() because the client takes its configuration from
        // the builder's state at that moment.
        TrafficHook.install(builder);
        OkHttpClient okHttpClient = builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true) // 默认为true
                .build();

        // The base URL only resolves relative URLs; an absolute URL passed to download replaces it
        // entirely.
        retrofit = new Retrofit.Builder()
                .baseUrl(MapUtils.HOST_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callFactory(OkHttp3CallFactory.create(okHttpClient))
                .build();

        downloaderApi = retrofit.create(DownloaderApi.class);
    }

    public static Call<ResponseBody> downloadConfig(String url) {
        Object[] args = {url};
        ChangeQuickRedirect changeQuickRedirect = OutlineConfigDownloader.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "f46efdc9f75460d1c3432832a61e9d0d",
                4611686018427387904L)) {
            return (Call) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "f46efdc9f75460d1c3432832a61e9d0d");
        }
        // ResponseBody is returned unconverted, so the Gson converter plays no part here and the
        // caller must read and close the body.
        return downloaderApi.download(url);
    }
}
