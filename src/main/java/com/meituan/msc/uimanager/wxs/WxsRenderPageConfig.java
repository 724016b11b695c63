/*
 * Provides a single shared Checker that delegates the page check to MSCRenderPageConfig.checkPage,
 * for WxsCacheManager.interceptSetChildren.
 */
package com.meituan.msc.uimanager.wxs;

import com.meituan.msc.config.MSCRenderPageConfig;

final class WxsRenderPageConfig implements MSCRenderPageConfig.Checker {

    private WxsRenderPageConfig() {

    }

    /**
     * Eagerly created, so every caller gets the same instance.
     */
    private final static WxsRenderPageConfig INSTANCE = new WxsRenderPageConfig();

    public static MSCRenderPageConfig.Checker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int flag, String appId, String pagePath) {
        return MSCRenderPageConfig.checkPage(flag, appId, pagePath);
    }
}
