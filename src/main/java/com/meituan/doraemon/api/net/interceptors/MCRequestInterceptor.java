package com.meituan.doraemon.api.net.interceptors;

import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.List;

/**
 * Supplies Interceptor instances. The implementer decides the order of the returned list.
 */
public interface MCRequestInterceptor {

    /**
     * 获取需要被注入的拦截器
     */
    List<Interceptor> getInterceptors();
}
