package com.sankuai.merchant.coremodule.net;

import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * A {@link ResponseCallback} under the names the home modules use: the data on success
 * (onSuccess / onRequestSuccess), the service's error (onError / onApiError / onRequestFailure),
 * or the cause when no answer came (onFailure / onRequestError, which by default reports an error
 * of code -1).
 */
public interface ApiCallback<T> extends ResponseCallback<T> {
    @Override
    default void onSuccess(T data) {
        onRequestSuccess(data);
    }

    default void onRequestSuccess(T data) {
    }

    @Override
    default void onError(ApiResponse.Error error) {
        onApiError(error);
    }

    default void onApiError(ApiResponse.Error error) {
        onRequestFailure(error);
    }

    default void onRequestFailure(ApiResponse.Error error) {
    }

    @Override
    default void onFailure(Throwable throwable) {
        onRequestError(throwable);
    }

    default void onRequestError(Throwable throwable) {
        ApiResponse.Error error = new ApiResponse.Error();
        error.setCode(ApiCaller.CODE_NO_ANSWER);
        error.setMessage(throwable == null ? null : throwable.getMessage());
        onError(error);
    }
}
