/*
 * Each outcome names its requestCode and passes either a non-null T or a non-null Error.
 */
package com.meituan.android.yoda.interfaces;

import android.support.annotation.NonNull;

public interface YodaResultCallback<T> {

    /**
     * 交给更上一层的业务层接收
     */

    void onSuccess(String requestCode, @NonNull T result);

    void onError(String requestCode, @NonNull com.meituan.android.yoda.retrofit.Error result);

}
