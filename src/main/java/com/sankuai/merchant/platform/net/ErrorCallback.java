package com.sankuai.merchant.platform.net;

/**
 * 请求出错处理方法
 */
public interface ErrorCallback {
    /**
     * 错误回调
     *
     * @param error 错误信息
     */
    void onError(ApiResponse.Error error);

    /**
     * 出错回调
     *
     * @param tr 错误
     */
    void onError(Throwable tr);
}
