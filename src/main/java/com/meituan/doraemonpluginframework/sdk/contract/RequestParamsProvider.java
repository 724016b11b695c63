/*
 * Declares a plugin that supplies request parameters as string key-value pairs for a given
 * ContainerParams.
 */
package com.meituan.doraemonpluginframework.sdk.contract;

import java.util.Map;

/**
 * 请求参数相关Plugin定义
 */
public interface RequestParamsProvider extends IContainerPlugin {
    public Map<String,String> provideParams(ContainerParams params);
}
