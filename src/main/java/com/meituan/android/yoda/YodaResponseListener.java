package com.meituan.android.yoda;

import android.support.annotation.Keep;

/**
 * 结果的回调
 *
 */
@Keep
public interface YodaResponseListener {

    /**
     * 关闭验证页面的回调
     *
     * @param responseCode
     */
    void onCancel(String responseCode);

    /**
     * 出现错误的回调
     *
     * @param responseCode
     * @param error
     */
    void onError(String responseCode, com.meituan.android.yoda.retrofit.Error error);

    /**
     * 回调通过
     *
     * @param responseCode
     * @param response
     */
    void onYodaResponse(String responseCode, String response);

}
