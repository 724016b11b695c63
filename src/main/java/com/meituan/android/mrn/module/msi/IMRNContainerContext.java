/*
 * Extends ContainerInfoProvider with a bundle version query and re-declares getContainerInfo to
 * return ContainerInfo.
 */
package com.meituan.android.mrn.module.msi;

import com.meituan.msi.bean.ContainerInfo;

import unnamed.ContainerInfoProvider;

public interface IMRNContainerContext extends ContainerInfoProvider {

    /**
     * 获取Bundle的版本号。
     *
     * @return bundle 版本号
     */
    String getBundleVersion();

    @Override
    ContainerInfo getContainerInfo();
}
