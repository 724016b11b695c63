/*
 * Plugin contract that returns string parameters as a map for a given container host.
 */
package com.meituan.doraemonpluginframework.sdk.contract;

import unnamed.ContainerHost;

import java.util.Map;

/**
 * 使用该插件来获取参数
 */
public interface ContainerParamsProvider extends IContainerPlugin {
    Map<String, String> getParams(ContainerHost containerHost);
}
