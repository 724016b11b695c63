package com.sankuai.merchant.platform.base;

/**
 * 统计 SDK 的环境配置，由 MerchantInitializer 交给 StatisticsTask。
 */
public class StatisticConfig {
}
