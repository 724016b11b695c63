package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * A stateless page switch that passes every check straight to MSCRenderPageConfig.isListRenderSwitchSecondOn.
 */
final class ListRenderSwitchSecond implements MSCRenderPageConfig.SwitchChecker {
    private static final ListRenderSwitchSecond INSTANCE = new ListRenderSwitchSecond();

    @Override
    public boolean isEnabled(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isListRenderSwitchSecondOn(pageId, appId, pagePath);
    }

    private ListRenderSwitchSecond() {
    }

    public static MSCRenderPageConfig.SwitchChecker create() {
        return INSTANCE;
    }
}
