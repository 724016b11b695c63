package com.sankuai.merchant.init.config;

/**
 * 性能监控（Metrics）的配置，由 MerchantInitializer 交给 MetricsInitTask。
 */
public class PerformanceConfig {
}
