package com.sankuai.mesh.core;

import android.support.annotation.Keep;

@Keep
public interface IMeshProvider {
    /**
     * 获取通信组件的 sdk 版本
     */
    String getAppVersion();

    /**
     * 获取通信组件的 sdk 名称
     */
    String getAppName();
}
