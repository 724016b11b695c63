package com.meituan.crashreporter.interceptor;

@Deprecated
public interface Interceptor {

    /**
     * 拦截异常输出过程
     *
     * @param type ExceptionType
     */
    void intercept(int type);

}
