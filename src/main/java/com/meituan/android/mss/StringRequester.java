package com.meituan.android.mss;

/**
 * @Description MSSNetworkClient 用于以同步的方式返回其发送的网络请求的结果
 * 正常情况，由 MSS SDK 内部进行网络请求，并返回结果；
 * 这里暴露一个接口，允许 MSS SDK 的调用者使用自己的网络栈进行同步请求，并将结果返回给 MSS SDK
 */
public interface StringRequester {

    /**
     * Must block until the response arrives, since the result is returned directly.
     */
    String request(String url);
}
