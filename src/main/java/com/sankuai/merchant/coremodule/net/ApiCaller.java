package com.sankuai.merchant.coremodule.net;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.io.IOException;

/**
 * Runs a service call on the calling thread (a loader's background thread) and gives back the
 * service's answer. When no answer comes (no network, a broken body), the answer holds an error
 * with the cause's message instead, so callers always get one.
 */
public final class ApiCaller {
    /** The code of an answer made here because the service gave none. */
    public static final int CODE_NO_ANSWER = -1;

    private ApiCaller() {
    }

    @SuppressWarnings("unchecked")
    public static <R extends ApiResponse<?>> R execute(Call<R> call) {
        String message;
        try {
            Response<R> response = call.execute();
            R body = response == null ? null : response.body();
            if (body != null) {
                return body;
            }
            message = "empty answer";
        } catch (IOException | RuntimeException e) {
            message = e.getMessage();
        }
        com.sankuai.merchant.coremodule.net.base.ApiResponse<Object> failed = new com.sankuai.merchant.coremodule.net.base.ApiResponse<>();
        ApiResponse.Error error = new ApiResponse.Error();
        error.setCode(CODE_NO_ANSWER);
        error.setMessage(message);
        failed.setError(error);
        return (R) failed;
    }

    public static <R extends ApiResponse<?>> R executeSync(Call<R> call) {
        return execute(call);
    }

    public static <R extends ApiResponse<?>> R callSync(Call<R> call) {
        return execute(call);
    }

    /**
     * Sends the call in the background and hands the answer to the callback on the main thread:
     * the data when the service answered with success, else its error (null when the body was
     * empty), or the cause when no answer came.
     */
    public static <T> void enqueue(Call<? extends ApiResponse<T>> call, final ResponseCallback<T> callback) {
        if (call == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        Call<ApiResponse<T>> typed = (Call<ApiResponse<T>>) call;
        typed.enqueue(new com.sankuai.meituan.retrofit2.Callback2<ApiResponse<T>>() {
            @Override
            public void onResponse(Call<ApiResponse<T>> c, Response<ApiResponse<T>> response) {
                final ApiResponse<T> body = response == null ? null : response.body();
                deliver(body, null, callback);
            }

            @Override
            public void onFailure(Call<ApiResponse<T>> c, final Throwable throwable) {
                if (callback == null) {
                    return;
                }
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(throwable);
                    }
                });
            }
        });
    }

    /**
     * Sends the call and hands the whole answer to the callback on the main thread: a response
     * with the data on success, else one with the service's error, or with an error of code
     * {@link #CODE_NO_ANSWER} when no answer (or an empty one) came.
     */
    public static <T> void enqueue(Call<? extends ApiResponse<T>> call,
            final com.sankuai.merchant.coremodule.net.base.ApiCallback<T> callback) {
        enqueue(call, new ResponseCallback<T>() {
            @Override
            public void onSuccess(T data) {
                com.sankuai.merchant.coremodule.net.base.ApiResponse<T> response = new com.sankuai.merchant.coremodule.net.base.ApiResponse<>();
                response.setData(data);
                callback.onResponse(response);
            }

            @Override
            public void onError(ApiResponse.Error error) {
                if (error == null) {
                    error = new ApiResponse.Error();
                    error.setCode(CODE_NO_ANSWER);
                }
                com.sankuai.merchant.coremodule.net.base.ApiResponse<T> response = new com.sankuai.merchant.coremodule.net.base.ApiResponse<>();
                response.setError(error);
                callback.onResponse(response);
            }
        });
    }

    /** The same as {@link #enqueue}: the answer reaches the callback on the main thread. */
    public static <T> void execute(Call<? extends ApiResponse<T>> call, ResponseCallback<T> callback) {
        enqueue(call, callback);
    }

    public static <T> void call(Call<? extends ApiResponse<T>> call, ResponseCallback<T> callback) {
        enqueue(call, callback);
    }

    public static <T> void request(Call<? extends ApiResponse<T>> call, ResponseCallback<T> callback) {
        enqueue(call, callback);
    }

    public static <T> void request(Call<? extends ApiResponse<T>> call,
            com.sankuai.merchant.coremodule.net.base.ApiCallback<T> callback) {
        enqueue(call, callback);
    }

    private static <T> void deliver(final ApiResponse<T> body, final ApiResponse.Error failure, final ResponseCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (body != null && body.isSuccess()) {
                    callback.onSuccess(body.getData());
                } else {
                    callback.onError(body != null ? body.getError() : failure);
                }
            }
        });
    }
}
