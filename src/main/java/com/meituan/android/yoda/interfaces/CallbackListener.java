package com.meituan.android.yoda.interfaces;

import android.support.annotation.NonNull;

import com.meituan.android.yoda.retrofit.Error;

/**
 *  回调
 */

public interface CallbackListener<T> {
    /**
     * 错误回调
     * @param requestCode  安全交互请求的requestCode
     * @param error  返回的错误内容
     */
    void onFailure(final String requestCode,@NonNull final Error error);

    /**
     * 正确回调
     * @param requestCode  安全交互请求的requestCode
     * @param body  返回的数据
     */
    void onSuccess(final String requestCode, @NonNull final T body);
}
