/*
 * Declares a plugin that supplies headers as string key-value pairs for a given ContainerParams.
 */
package com.meituan.doraemonpluginframework.sdk.contract;

import java.util.Map;

/**
 * Response参数相关Plugin定义
 */
public interface ResponseParamsProvider extends IContainerPlugin {
    Map<String,String> provideHeaders(ContainerParams params);
}
