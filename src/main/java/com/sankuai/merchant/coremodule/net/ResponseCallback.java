package com.sankuai.merchant.coremodule.net;

import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * Hears how a request ended: the answer's data on success, the service's error otherwise, and the
 * cause when no answer came (by default an error with code {@link ApiCaller#CODE_NO_ANSWER} and
 * the cause's message). The screens override the success under one of two names.
 */
public interface ResponseCallback<T> {
    default void onSuccess(T data) {
        getSuccessData(data);
    }

    default void getSuccessData(T data) {
    }

    default void onError(ApiResponse.Error error) {
    }

    default void onFailure(Throwable throwable) {
        ApiResponse.Error error = new ApiResponse.Error();
        error.setCode(ApiCaller.CODE_NO_ANSWER);
        error.setMessage(throwable == null ? null : throwable.getMessage());
        onError(error);
    }
}
