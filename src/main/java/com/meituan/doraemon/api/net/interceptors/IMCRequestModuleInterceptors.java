package com.meituan.doraemon.api.net.interceptors;

import java.util.Collection;
import java.util.Map;

/**
 * 在 ServiceLoader 机制下，返回对应的一组 RequestModuleInterceptors
 */
public interface IMCRequestModuleInterceptors {

    /**
     * 返回需要被加入到请求栈中的、所有在该组中的 RequestModuleInterceptor
     */
    Collection<MCRequestModuleInterceptor> getRequestModuleInterceptors();

    /**
     * 返回 Channel 与 RequestModuleInterceptor 的对应关系
     */
    Map<String, MCRequestModuleInterceptor> getRequestModuleInterceptorsByChannel();

}
