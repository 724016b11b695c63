package com.sankuai.meituan.video.persona.network;

import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback2;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The persona server's API. Its addresses come from the system properties
 * {@code video.persona.fetch.url} and {@code video.persona.upload.url}; without them no request is
 * sent and a fetch fails.
 */
public class VideoPersonaService {

    public interface Api {
        @POST
        Call<VideoPersonaResponseBean> fetchConfig(@Url String url, @Body VideoPersonaConfigFetchRequestBean request);

        @POST
        Call<ResponseBody> uploadConfig(@Url String url, @Body VideoPersonaConfigUploadRequestBean request);
    }

    private static volatile Api api;

    /** Builds the API client once; later calls keep it. */
    public static Api init() {
        if (api == null) {
            synchronized (VideoPersonaService.class) {
                if (api == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();
                    String base = System.getProperty("video.persona.fetch.url", "http://localhost/");
                    api = new Retrofit.Builder()
                            .baseUrl(base)
                            .addConverterFactory(GsonConverterFactory.create())
                            .callFactory(OkHttp3CallFactory.create(client))
                            .build()
                            .create(Api.class);
                }
            }
        }
        return api;
    }

    public static void fetchConfig(VideoPersonaConfigFetchRequestBean request, Callback2<VideoPersonaResponseBean> callback) {
        String url = System.getProperty("video.persona.fetch.url");
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure(null, new IllegalStateException("no persona server"));
            }
            return;
        }
        init().fetchConfig(url, request).enqueue(callback);
    }

    /** Sends the report; its answer is not used. */
    public static void uploadConfig(VideoPersonaConfigUploadRequestBean request) {
        String url = System.getProperty("video.persona.upload.url");
        if (TextUtils.isEmpty(url) || request == null) {
            return;
        }
        init().uploadConfig(url, request).enqueue(new Callback2<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            }
        });
    }
}
