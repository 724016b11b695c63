package com.meituan.msi.interceptor;

import com.meituan.msi.api.ApiRequest;

/**
 * api调用拦截器
 */
public interface ApiInterceptor<T> {

    /**
     * 拦截请求
     *
     * @param request
     */
    void interceptRequest(ApiRequest<?> request);

    /**
     * 拦截结果
     *
     * @param request 请求
     * @param result  api执行结果
     */
    T intercept(ApiRequest<?> request, T result);
}
