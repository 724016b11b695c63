package com.meituan.msi.request;

import java.util.Map;

/**
 * 请求参数及headers提供
 */
public interface RequestParamsProvider {

    /**
     * 参数列表提供
     */
    Map<String, Object> getParams();

    /**
     * 请求头提供
     */
    Map<String, Object> getHeaders();
}
