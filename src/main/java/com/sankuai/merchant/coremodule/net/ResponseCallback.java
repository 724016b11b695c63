package com.sankuai.merchant.coremodule.net;

import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * Hears how a request ended: the answer's data on success, the service's error otherwise (null
 * when no answer came). The screens override the success under one of two names.
 */
public interface ResponseCallback<T> {
    default void onSuccess(T data) {
        getSuccessData(data);
    }

    default void getSuccessData(T data) {
    }

    default void onError(ApiResponse.Error error) {
    }
}
