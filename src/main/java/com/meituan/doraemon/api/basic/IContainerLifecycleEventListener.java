package com.meituan.doraemon.api.basic;

/**
 * 小程序容器生命周期监听接口
 */

public interface IContainerLifecycleEventListener {
    /**
     * host activity的创建生命周期
     */
    void onHostCreate();

    /**
     * host activity 的resume 生命周期
     */
    void onHostResume();

    /**
     * onHostPause 的生命周期
     */
    void onHostPause();

    /**
     * host  activity 的destroy 生命周期
     */
    void onHostDestroy();

}
