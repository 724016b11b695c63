package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * A stateless page switch that passes every check straight to MSCRenderPageConfig.isListRenderSwitchFourthOn.
 */
final class ListRenderSwitchFourth implements MSCRenderPageConfig.SwitchChecker {
    private static final ListRenderSwitchFourth INSTANCE = new ListRenderSwitchFourth();

    @Override
    public boolean isEnabled(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isListRenderSwitchFourthOn(pageId, appId, pagePath);
    }

    private ListRenderSwitchFourth() {
    }

    public static MSCRenderPageConfig.SwitchChecker create() {
        return INSTANCE;
    }
}
