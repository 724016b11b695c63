package com.sankuai.merchant.coremodule.net;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.LoadingDialogs;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import unnamed.ErrorCallback3;

/**
 * The core module's request chain: {@code new ApiRequest.Builder<T>(host).request(call)
 * .onSuccess(...).onError(...).start()}. It runs on {@link MerchantRequest}, so the call is bound to
 * the host's lifecycle; success hands on the answer's data, failure the service's error (null when
 * no answer came). With loading on, a loading dialog shows until the request ends.
 */
public final class ApiRequest {
    private ApiRequest() {
    }

    public interface SuccessCallback<T> {
        void getSuccessData(T data);
    }

    public interface ErrorCallback {
        void getErrorData(ApiResponse.Error error);
    }

    public static class Builder<T> {
        private final Object host;
        private final MerchantRequest<T> request;
        private boolean showLoading;
        private BaseDialog loadingDialog;

        public Builder(Object host) {
            this.host = host;
            this.request = new MerchantRequest<>(host);
            this.request.setCompleteListener(this::dismissLoading);
        }

        /**
         * The call to send; the builder takes the call's answer type, so a builder made with
         * {@code new Builder<>(host)} types its callbacks from the call.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <R> Builder<R> request(Call<? extends ApiResponse<R>> call) {
            request.setCall((Call) call);
            return (Builder<R>) this;
        }

        public <R> Builder<R> setRequest(Call<? extends ApiResponse<R>> call) {
            return request(call);
        }

        public <R> Builder<R> setCall(Call<? extends ApiResponse<R>> call) {
            return request(call);
        }

        public <R> Builder<R> call(Call<? extends ApiResponse<R>> call) {
            return request(call);
        }

        public <R> Builder<R> setObservable(Call<? extends ApiResponse<R>> call) {
            return request(call);
        }

        public Builder<T> onSuccess(final SuccessCallback<T> callback) {
            request.setSuccessListener(data -> {
                dismissLoading();
                if (callback != null) {
                    callback.getSuccessData(data);
                }
            });
            return this;
        }

        public Builder<T> success(SuccessCallback<T> callback) {
            return onSuccess(callback);
        }

        public Builder<T> setSuccessCallback(SuccessCallback<T> callback) {
            return onSuccess(callback);
        }

        public Builder<T> setSuccessListener(SuccessCallback<T> callback) {
            return onSuccess(callback);
        }

        public Builder<T> onError(final ErrorCallback callback) {
            request.setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                @Override
                public void onFail(ApiResponse.Error error) {
                    dismissLoading();
                    if (callback != null) {
                        callback.getErrorData(error);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    onFail(null);
                }
            });
            return this;
        }

        public Builder<T> error(ErrorCallback callback) {
            return onError(callback);
        }

        public Builder<T> setErrorCallback(ErrorCallback callback) {
            return onError(callback);
        }

        public Builder<T> setErrorListener(ErrorCallback callback) {
            return onError(callback);
        }

        public Builder<T> setShowLoading(boolean show) {
            this.showLoading = show;
            return this;
        }

        public Builder<T> setLoadingEnabled(boolean show) {
            return setShowLoading(show);
        }

        public Builder<T> showLoading() {
            return setShowLoading(true);
        }

        /** The errors are handed to the error callback, which shows them; kept for the callers. */
        public Builder<T> setShowErrorToast(boolean show) {
            return this;
        }

        /** The id of the host's loader that runs the request: the request runs on its own here. */
        public Builder<T> setLoaderId(int loaderId) {
            return this;
        }

        public Builder<T> build() {
            return this;
        }

        public void start() {
            if (showLoading) {
                Context context = host instanceof Context ? (Context) host
                        : host instanceof Fragment ? ((Fragment) host).getContext() : null;
                if (context != null) {
                    loadingDialog = LoadingDialogs.show(context, null, false);
                }
            }
            request.start();
        }

        public void execute() {
            start();
        }

        public void submit() {
            start();
        }

        private void dismissLoading() {
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }

    /** {@link Builder} under the name some screens use. */
    public static class RequestBuilder<T> extends Builder<T> {
        public RequestBuilder(Object host) {
            super(host);
        }
    }
}
