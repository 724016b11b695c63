package com.meituan.doraemon.api.net.interceptors;

import com.sankuai.meituan.retrofit2.Interceptor2;

import java.util.List;

/**
 * Supplies Interceptor2 instances. The implementer decides the order of the returned list.
 */
public interface MCRequestInterceptor {

    /**
     * 获取需要被注入的拦截器
     */
    List<Interceptor2> getInterceptors();
}
