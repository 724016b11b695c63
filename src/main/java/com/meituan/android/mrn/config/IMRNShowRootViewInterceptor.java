package com.meituan.android.mrn.config;

/**
 * 加载视图提供者可实现它, 推迟内容视图的显示 (如等加载动画播完), 时机到了再执行 showRootView
 */
public interface IMRNShowRootViewInterceptor {
    void delayShowRootView(Runnable showRootView);
}
