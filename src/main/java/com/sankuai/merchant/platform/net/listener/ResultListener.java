package com.sankuai.merchant.platform.net.listener;

import android.support.annotation.Nullable;

/**
 * BaseRequest uses this as its error listener. Unlike SuccessListener, onSuccess here allows null
 * data.
 */
public interface ResultListener<T> {
    void onSuccess(@Nullable T data);

    void onError(Throwable throwable);
}
