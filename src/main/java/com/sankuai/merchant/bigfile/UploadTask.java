package com.sankuai.merchant.bigfile;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one UploadRequest: in the background with the result on the main thread (uploadAsync), or
 * on the calling thread (uploadSync). A failure comes back as an answer holding only an error.
 */
public class UploadTask<T> {
    public static final int ERROR_CODE = -1;

    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)
            .build();

    public AsyncTask uploadAsync(final UploadRequest request, final UploadCallback<T> callback) {
        AsyncTask<Void, Void, ApiResponse<T>> task = new AsyncTask<Void, Void, ApiResponse<T>>() {
            @Override
            protected ApiResponse<T> doInBackground(Void... voids) {
                return uploadSync(request);
            }

            @Override
            protected void onPostExecute(ApiResponse<T> response) {
                if (callback == null) {
                    return;
                }
                if (response.isSuccess()) {
                    callback.onSuccess(response.data);
                } else {
                    callback.onFailure(response.error != null ? response.error : error("empty answer"));
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    @SuppressWarnings("unchecked")
    public ApiResponse<T> uploadSync(UploadRequest request) {
        if (request == null || TextUtils.isEmpty(request.url) || TextUtils.isEmpty(request.filePath)
                || !new File(request.filePath).isFile()) {
            return failed("no file to upload");
        }
        File file = new File(request.filePath);
        String field = TextUtils.isEmpty(request.name) ? "file" : request.name;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(field, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (request.params != null) {
            for (Map.Entry<String, String> param : ((Map<String, String>) request.params).entrySet()) {
                if (param.getKey() != null && param.getValue() != null) {
                    body.addFormDataPart(param.getKey(), param.getValue());
                }
            }
        }
        Request httpRequest = new Request.Builder().url(request.url).post(body.build()).build();
        try (Response response = CLIENT.newCall(httpRequest).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? null : responseBody.string();
            if (!response.isSuccessful() || TextUtils.isEmpty(text)) {
                return failed("upload failed: HTTP " + response.code());
            }
            Class<?> dataClass = request.responseClass != null ? request.responseClass : Object.class;
            Type type = TypeToken.getParameterized(ApiResponse.class, dataClass).getType();
            ApiResponse<T> parsed = new Gson().fromJson(text, type);
            return parsed != null ? parsed : failed("empty answer");
        } catch (IOException | RuntimeException e) {
            return failed("upload failed: " + e.getMessage());
        }
    }

    public ApiResponse<T> failed(String message) {
        ApiResponse<T> response = new ApiResponse<>();
        response.error = error(message);
        return response;
    }

    public static ApiResponse.Error error(String message) {
        ApiResponse.Error error = new ApiResponse.Error();
        error.code = ERROR_CODE;
        error.message = message;
        return error;
    }
}
