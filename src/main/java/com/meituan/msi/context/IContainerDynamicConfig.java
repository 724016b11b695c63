package com.meituan.msi.context;

import com.meituan.msi.ContainerConfig;

/**
 * 容器动态的提供一些默认参数
 */
public interface IContainerDynamicConfig {

    /**
     * container config，用于配置msi container相关的逻辑。
     */
    ContainerConfig getConfig();

}
