package com.meituan.android.mrn.config;

import android.app.Application;

/**
 * 供客户端部分特殊功能的初始化接口
 */
public interface IMRNExtraInit {

    /**
     * 供客户端部分特殊功能的初始化
     *
     * @param app Application上下文
     */
    void init(Application app);
}
