package com.meituan.android.mrn.container;

/**
 * 页面加载过程的监控回调: 轻量引擎 (QuickJS) 初始化超时或失败时被告知
 */
public interface MRNPageMonitor {
    void reportQjsInitError();
}
