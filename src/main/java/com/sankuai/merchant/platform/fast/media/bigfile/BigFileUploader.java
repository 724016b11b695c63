package com.sankuai.merchant.platform.fast.media.bigfile;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sankuai.merchant.platform.net.ApiResponse;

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
 * Uploads one file, as an upload request describes it: the file at bizType is sent by multipart
 * POST to fileName (a path on the merchant API host, or a full URL), with the category and the
 * params as form fields, and the answer is read as an ApiResponse of responseClass. Large files
 * (videos) are the point, so the time limits are long.
 */
public class BigFileUploader<T> {

    static final String HOST = "https://merchant-api.example";
    static final int ERROR_CODE = -1;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)
            .build();

    /** Uploads in the background; callback hears the data or the error on the main thread. */
    public AsyncTask startUpload(final UploadRequest<T> request, final BigFileCallback<T> callback) {
        AsyncTask<Void, Void, ApiResponse<T>> task = new AsyncTask<Void, Void, ApiResponse<T>>() {
            @Override
            protected ApiResponse<T> doInBackground(Void... voids) {
                return upload(request);
            }

            @Override
            protected void onPostExecute(ApiResponse<T> response) {
                if (callback == null) {
                    return;
                }
                if (response.isSuccess()) {
                    callback.onSuccess(response.data);
                } else {
                    callback.onError(response.error != null ? response.error : error("empty answer"));
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /** Uploads on the calling thread; a failure comes back as a response holding only an error. */
    public ApiResponse<T> upload(UploadRequest<T> request) {
        if (request == null || TextUtils.isEmpty(request.bizType) || !new File(request.bizType).isFile()) {
            return failed("no file to upload");
        }
        File file = new File(request.bizType);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (!TextUtils.isEmpty(request.category)) {
            body.addFormDataPart("category", request.category);
        }
        if (request.params != null) {
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                if (param.getKey() != null && param.getValue() != null) {
                    body.addFormDataPart(param.getKey(), param.getValue());
                }
            }
        }
        String path = request.fileName == null ? "" : request.fileName;
        String url = path.startsWith("http://") || path.startsWith("https://") ? path
                : HOST + (path.startsWith("/") ? path : "/" + path);
        Request httpRequest = new Request.Builder().url(url).post(body.build()).build();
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

    private ApiResponse<T> failed(String message) {
        ApiResponse<T> response = new ApiResponse<>();
        response.error = error(message);
        return response;
    }

    private static ApiResponse.Error error(String message) {
        ApiResponse.Error error = new ApiResponse.Error();
        error.code = ERROR_CODE;
        error.message = message;
        return error;
    }
}
