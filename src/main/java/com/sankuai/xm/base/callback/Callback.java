package com.sankuai.xm.base.callback;

import android.support.annotation.Keep;

@Keep
public interface Callback<T> {

    /**
     * 成功返回时被调用
     *
     * @param result 返回结果
     */
    void onSuccess(T result);

    /**
     * 失败返回时被调用
     *
     * @param errorCode 错误码
     * @param reason    失败原因
     */
    @Keep
    void onFailure(int errorCode, String reason);
}
