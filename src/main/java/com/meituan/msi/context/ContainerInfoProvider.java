/*
 * Supplies a ContainerInfo object on request through a single getter.
 */
package com.meituan.msi.context;

import com.meituan.msi.bean.ContainerInfo;

public interface ContainerInfoProvider {

    /**
     * 获取容器信息
     */
    ContainerInfo getContainerInfo();

}
