package com.sankuai.xm.network.net;

/**
 * 请求Call，用来发起请求和取消操作
 */
public interface NetCall {

    /**
     * 执行异步请求
     *
     * @param callback 请求的回调函数
     */
    void execute(NetClient.NetCallback callback);

    /**
     * 执行同步请求
     *
     * @return 服务返回
     */
    NetResponse executeSync() throws Exception;

    /**
     * 获取当前请求
     *
     * @return 当前的请求
     */
    NetRequest getRequest();

    /**
     * 取消请求
     */
    void cancel();


    /**
     * Only reports a flag and, unlike executeSync, declares no exception.
     */
    boolean isRetryInternal();
}
