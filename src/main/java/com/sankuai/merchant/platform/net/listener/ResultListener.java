package com.sankuai.merchant.platform.net.listener;

import android.support.annotation.Nullable;

import unnamed.ErrorCallback3;

/**
 * BaseRequest uses this as its error listener: the service's error (null when it gives none) comes
 * to onSuccess, a request that got no answer to onError. Unlike SuccessListener, onSuccess here
 * allows null data.
 */
public interface ResultListener<T> extends ErrorCallback3<T> {
    void onSuccess(@Nullable T data);

    void onError(Throwable throwable);

    @Override
    default void onFail(@Nullable T data) {
        onSuccess(data);
    }
}
