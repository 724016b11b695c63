package com.sankuai.merchant.launcher.protect;

/**
 * 启动保护：集成方提供，在应用启动期间由 LaunchProtectManager 持有。
 */
public interface LaunchProtector {
}
