package com.meituan.doraemon.api.net.interceptors;

import com.meituan.doraemon.api.net.request.IRequestCallback;

import org.json.JSONObject;

/**
 * 拦截方法调用
 */
public interface MCRequestModuleInterceptor {

    /**
     * To pass the request on, call chain.proceed with it, possibly rewritten. Later interceptors
     * then see that version through getRequest.
     */
    void intercept(MCRequestModuleInterceptor.Chain chain, final IRequestCallback callback);

    public interface Chain {

        /**
         * 获取 JsonRequest 最外层的 Method
         */
        String getMethod();

        /**
         * 获取最近一次被拦截器处理过的 JsonRequest Json 串
         */
        JSONObject getRequest();

        /**
         * 获取最原始的 JsonRequest Json 串
         */
        JSONObject getOriginalRequest();

        /**
         * 执行下一个拦截器
         */
        void proceed(JSONObject request, final IRequestCallback callback);

    }
}
