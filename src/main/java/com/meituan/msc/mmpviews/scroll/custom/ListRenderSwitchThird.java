package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * A stateless page switch that passes every check straight to MSCRenderPageConfig.isListRenderSwitchThirdOn.
 */
final class ListRenderSwitchThird implements MSCRenderPageConfig.SwitchChecker {
    private static final ListRenderSwitchThird INSTANCE = new ListRenderSwitchThird();

    @Override
    public boolean isEnabled(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isListRenderSwitchThirdOn(pageId, appId, pagePath);
    }

    private ListRenderSwitchThird() {
    }

    public static MSCRenderPageConfig.SwitchChecker create() {
        return INSTANCE;
    }
}
