package com.meituan.android.hades.monitor.hpc;

/**
 * 核心页面状态回调
 */
public interface HpcListener {
    /**
     * 启动核心页面检测的回调
     */
    void onStart();

    /**
     * 结束核心页面检测的回调
     */
    void onStop();
}
