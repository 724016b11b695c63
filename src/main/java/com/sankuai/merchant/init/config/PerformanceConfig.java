package com.sankuai.merchant.init.config;

import com.meituan.android.merchant.appshell.AppShellGlobal;

import unnamed.MetricsConfigProvider;

/**
 * 性能监控（Metrics）的配置，由 MerchantInitializer 交给 MetricsInitTask；Metrics 每次上报时读取。
 */
public class PerformanceConfig extends MetricsConfigProvider {

    /** Reports of debug builds are tagged apart from release ones. */
    @Override
    public String getRuntimeTag() {
        return AppShellGlobal.isDebug() ? "debug" : "release";
    }
}
