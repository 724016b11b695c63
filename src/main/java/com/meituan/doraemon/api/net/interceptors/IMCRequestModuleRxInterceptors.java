/*
 * Lets an implementer contribute a collection of RxInterceptor objects for the request module's
 * network calls.
 */
package com.meituan.doraemon.api.net.interceptors;

import com.dianping.nvnetwork.RxInterceptor;

import java.util.Collection;

public interface IMCRequestModuleRxInterceptors {

    /**
     * @return 网络请求拦截器
     */
    Collection<RxInterceptor> getRequestRxInterceptors();
}
