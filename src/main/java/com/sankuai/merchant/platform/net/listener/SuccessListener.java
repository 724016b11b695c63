/*
 * Success callback whose data is marked non-null, unlike ResultListener's onSuccess.
 */
package com.sankuai.merchant.platform.net.listener;

import android.support.annotation.NonNull;

import unnamed.SuccessCallback2;

public interface SuccessListener<T> extends SuccessCallback2<T> {
    @Override
    void onSuccess(@NonNull T data);
}
