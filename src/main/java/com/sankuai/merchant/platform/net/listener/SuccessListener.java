package com.sankuai.merchant.platform.net.listener;

import android.support.annotation.NonNull;

/**
 * data is declared non-null. Use ResultListener where a null result has to be allowed.
 */
public interface SuccessListener<T> {
    void onSuccess(@NonNull T data);
}
