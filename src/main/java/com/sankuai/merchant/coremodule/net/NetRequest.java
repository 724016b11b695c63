package com.sankuai.merchant.coremodule.net;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * A request of a screen: {@code new NetRequest<T>(callback).request(host, id, call)} sends the call
 * and hands its end to the callback, unless the host (an activity or fragment) is gone by then;
 * the id only names the request for its host. The builder form chains the call, the success and
 * error listeners.
 */
public class NetRequest<T> {
    private final ResponseCallback<T> callback;

    public NetRequest(ResponseCallback<T> callback) {
        this.callback = callback;
    }

    public void request(Object host, int id, Call<? extends ApiResponse<T>> call) {
        send(host, call, callback);
    }

    public void execute(Object host, int id, Call<? extends ApiResponse<T>> call) {
        request(host, id, call);
    }

    public void load(Object host, int id, Call<? extends ApiResponse<T>> call) {
        request(host, id, call);
    }

    public void start(Object host, int id, Call<? extends ApiResponse<T>> call) {
        request(host, id, call);
    }

    public void send(Object host, int id, Call<? extends ApiResponse<T>> call) {
        request(host, id, call);
    }

    /** Whether the host can still show a result: a live activity, or a fragment still added. */
    static boolean isAlive(Object host) {
        if (host instanceof Activity) {
            return !((Activity) host).isFinishing();
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).isAdded();
        }
        return true;
    }

    static <T> void send(final Object host, Call<? extends ApiResponse<T>> call, final ResponseCallback<T> callback) {
        ApiCaller.enqueue(call, new ResponseCallback<T>() {
            @Override
            public void onSuccess(T data) {
                if (callback != null && isAlive(host)) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(ApiResponse.Error error) {
                if (callback != null && isAlive(host)) {
                    callback.onError(error);
                }
            }
        });
    }

    public interface SuccessListener<T> {
        void onSuccess(T data);

        default void getSuccessData(T data) {
            onSuccess(data);
        }
    }

    public interface OnSuccessListener<T> extends SuccessListener<T> {
    }

    public interface ErrorListener {
        void onError(ApiResponse.Error error);

        default void getErrorData(ApiResponse.Error error) {
            onError(error);
        }
    }

    /** A success listener under the other names: whichever is overridden hears the data. */
    public interface SuccessCallback<T> {
        default void onRequestFinished(T data) {
            getSuccessData(data);
        }

        default void getSuccessData(T data) {
        }
    }

    /** An error listener under the other names: whichever is overridden hears the error. */
    public interface ErrorCallback {
        default void onRequestError(ApiResponse.Error error) {
            getErrorData(error);
        }

        default void getErrorData(ApiResponse.Error error) {
        }
    }

    /**
     * Chains a request: the call and what success and failure do; execute (or start) sends it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class RequestBuilder<T> {
        private final Object host;
        private Call call;
        private SuccessListener successListener;
        private SuccessCallback successCallback;
        private ErrorListener errorListener;
        private ErrorCallback errorCallback;

        public RequestBuilder(Object host) {
            this.host = host;
        }

        /** The call to send; its answer's data type becomes the builder's. */
        public <R> RequestBuilder<R> request(Call<? extends ApiResponse<R>> call) {
            this.call = call;
            return (RequestBuilder<R>) this;
        }

        public <R> RequestBuilder<R> setRequest(Call<? extends ApiResponse<R>> call) {
            return request(call);
        }

        public <R> RequestBuilder<R> setCall(Call<? extends ApiResponse<R>> call) {
            return request(call);
        }

        public <R> RequestBuilder<R> call(Call<? extends ApiResponse<R>> call) {
            return request(call);
        }

        public <R> RequestBuilder<R> success(SuccessListener<R> listener) {
            this.successListener = listener;
            return (RequestBuilder<R>) this;
        }

        public <R> RequestBuilder<R> onSuccess(SuccessListener<R> listener) {
            return success(listener);
        }

        public <R> RequestBuilder<R> setSuccessListener(SuccessListener<R> listener) {
            return success(listener);
        }

        public <R> RequestBuilder<R> setSuccessCallback(SuccessCallback<R> callback) {
            this.successCallback = callback;
            return (RequestBuilder<R>) this;
        }

        public <R> RequestBuilder<R> success(SuccessCallback<R> callback) {
            return setSuccessCallback(callback);
        }

        public RequestBuilder<T> error(ErrorCallback callback) {
            return setErrorCallback(callback);
        }

        public RequestBuilder<T> error(ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public RequestBuilder<T> onError(ErrorListener listener) {
            return error(listener);
        }

        public RequestBuilder<T> setErrorListener(ErrorListener listener) {
            return error(listener);
        }

        public RequestBuilder<T> setErrorCallback(ErrorCallback callback) {
            this.errorCallback = callback;
            return this;
        }

        public void execute() {
            send(host, (Call<ApiResponse<Object>>) call, new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    if (successListener != null) {
                        successListener.onSuccess(data);
                    }
                    if (successCallback != null) {
                        successCallback.onRequestFinished(data);
                    }
                }

                @Override
                public void onError(ApiResponse.Error error) {
                    if (errorListener != null) {
                        errorListener.onError(error);
                    }
                    if (errorCallback != null) {
                        errorCallback.onRequestError(error);
                    }
                }
            });
        }

        public void start() {
            execute();
        }
    }

    /** The name some screens use for {@link RequestBuilder}. */
    public static class Builder<T> extends RequestBuilder<T> {
        public Builder(Object host) {
            super(host);
        }
    }
}
