/*
 * Adapts a generic request interface onto Retrofit over OkHttp. The constructor builds one
 * Retrofit instance from the given base URL and interceptors, then creates the Service proxy that
 * every request method uses. The post, get and upload methods build a call from a relative path
 * and pass it to customReq. customReq enqueues the call, unwraps the ApiResponseExtend envelope
 * and converts its data object into the caller's type with the shared Gson. Downloads go to an
 * absolute URL and hand back the raw body stream instead, and no callback is made once the
 * activity is null or finishing.
 */
package com.meituan.fd.xiaodai.adapter.mer;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.fd.xiaodai.adapter.CallBack;
import com.meituan.fd.xiaodai.adapter.IService;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MerService implements IService {

    /**
     * Set from the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG;
    /**
     * Shared by every callback, both to convert success data and to turn error objects back into
     * JSON strings.
     */
    public Gson gson = new Gson();
    public Service service = null;
    public Retrofit retrofit = null;
    private String host;

    public MerService(String host, List<Interceptor> interceptors) {
        TAG = getClass().getSimpleName();
        this.host = host;
        // Order matters: createService calls retrofit.create, and retrofit stays null until
        // initRetrofit has run.
        initRetrofit(host, interceptors);
        service = createService(Service.class);
    }

    private void initRetrofit(String baseUrl, List<Interceptor> interceptors) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Reads and writes may take up to 30 seconds each, while opening a connection fails after
        // 10 seconds.
        clientBuilder.readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).connectTimeout(10, TimeUnit.SECONDS);
        final OkHttpClient okHttpClient = clientBuilder.build();
        retrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory(OkHttp3CallFactory.create(okHttpClient))
            .addConverterFactory(GsonConverterFactory.create())
            .addInterceptors(interceptors) // 请求拦截器
            .build();
    }

    /**
     * Each outcome ends in at most one callback: success data on a parsed success envelope,
     * otherwise onResponseErrorData with either null or a JSON error string.
     */
    public <T> void customReq(final FragmentActivity activity, final Class<T> tClass, Call<ApiResponseExtend<JsonObject>> call, @NonNull final CallBack<T> callBack) {
        call.enqueue(new Callback<ApiResponseExtend<JsonObject>>() {
            @Override
            public void onResponse(Call<ApiResponseExtend<JsonObject>> call, Response<ApiResponseExtend<JsonObject>> response) {
                // When the screen is gone the result is dropped silently, so the caller hears
                // nothing at all.
                if (activity == null || activity.isFinishing()) return;
                ApiResponseExtend<JsonObject> responseBody = response.body();
                if (responseBody == null) {
                    callBack.onResponseErrorData(null);
                } else if (responseBody.isSuccess()) {
                    try {
                        // The envelope's data object is mapped field by field onto tClass; for
                        // example, data {"id":1} with a class holding an int id yields an instance
                        // whose id is 1.
                        T data = gson.fromJson(responseBody.getData(), tClass);
                        callBack.onResponseSuccessData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        String msg = e.getMessage();
                        if (!TextUtils.isEmpty(msg)) {
                            Log.d(TAG, msg);
                        }
                        callBack.onResponseErrorData(null);
                    }
                } else {
                    // On a failed envelope the server's error object is serialized back to JSON,
                    // giving the callback a string it can parse itself.
                    ApiResponse.Error error = responseBody.getError();
                    String json = gson.toJson(error);
                    callBack.onResponseErrorData(json);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseExtend<JsonObject>> call, Throwable t) {
                if (activity == null || activity.isFinishing()) return;
                callBack.onResponseErrorData(null);
            }
        });
    }

    @Override
    public <T> void commonPostReq(final FragmentActivity activity, final Class<T> tClass, String path, Map<String, String> params, @NonNull final CallBack<T> callBack) {
        Call<ApiResponseExtend<JsonObject>> call = service.post(path, params);
        customReq(activity, tClass, call, callBack);
    }

    @Override
    public <T> void commonGetReq(final FragmentActivity activity, final Class<T> tClass, String path, Map<String, String> params, @NonNull final CallBack<T> callBack) {
        Call<ApiResponseExtend<JsonObject>> call = service.get(path, params);
        customReq(activity, tClass, call, callBack);
    }

    @Override
    public <T> void commonFileUploadReq(final FragmentActivity activity, final Class<T> tClass, String path,
                                        Map<String, String> params, Map<String, String> tempFileParams, @NonNull final CallBack<T> callBack) {
        // Plain text fields become multipart parts keyed by name; null or empty values are left
        // out entirely.
        Map<String, RequestBody> fileParams = new HashMap<>();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (!TextUtils.isEmpty(value)) {
                    // The text is encoded with the platform's default charset before it is wrapped
                    // as a part body.
                    RequestBody requestBody = RequestBodyBuilder.build(value.getBytes(), "multipart/form-data");
                    fileParams.put(key, requestBody);
                }
            }
        }
        List<MultipartBody.Part> fileParts = new ArrayList<>();
        if (tempFileParams != null && !tempFileParams.isEmpty()) {
            for (String key : tempFileParams.keySet()) {
                String value = tempFileParams.get(key);
                if (!TextUtils.isEmpty(value)) {
                    // Each value is a local file path, so {"photo": "/sdcard/a.png"} yields a part
                    // named "photo" with the filename "a.png".
                    File fileObj = new File(value);
                    // Every file is labelled image/jpg whatever its real extension.
                    RequestBody requestBody = RequestBodyBuilder.build(fileObj, "image/jpg");
                    MultipartBody.Part part = MultipartBody.Part.createFormData(key, fileObj.getName(), requestBody);
                    fileParts.add(part);
                }
            }
        }
        Call<ApiResponseExtend<JsonObject>> call = service.upload(path, fileParts, fileParams);
        customReq(activity, tClass, call, callBack);
    }

    @Override
    public void commonFileDownloadReq(final FragmentActivity activity, final Class<InputStream> tClass, String absoluteUrl, Map<String, String> params, @NonNull final CallBack<InputStream> callBack) {
        // absoluteUrl takes the place of the base URL, and params are appended as query
        // parameters.
        final Call<ResponseBody> responseBodyCall = service.downloadFileWithUrl(absoluteUrl, params);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (activity == null || activity.isFinishing()) return;
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // The stream stays tied to the open body, which this method never closes,
                        // so the callback owns reading and closing it.
                        InputStream source = body.source();
                        callBack.onResponseSuccessData(source);
                        return;
                    }
                }
                // Reached for a non-2xx status or a missing body.
                callBack.onResponseErrorData(null);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (activity == null || activity.isFinishing()) return;
                callBack.onResponseErrorData(null);
            }
        });
    }

    @Override
    public <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

}
