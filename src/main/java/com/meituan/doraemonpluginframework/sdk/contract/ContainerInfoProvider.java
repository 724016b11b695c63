/*
 * Plugin contract that returns extra string key-value info for a given container host.
 */
package com.meituan.doraemonpluginframework.sdk.contract;

import unnamed.ContainerHost;

import java.util.Map;

/**
 * 使用该插件来获取容器信息
 */
public interface ContainerInfoProvider extends IContainerPlugin {
    Map<String, String> getExtraInfo(ContainerHost containerHost);
}
