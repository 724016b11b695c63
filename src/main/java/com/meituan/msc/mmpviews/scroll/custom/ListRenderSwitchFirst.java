package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * A stateless page switch that passes every check straight to MSCRenderPageConfig.isListRenderSwitchFirstOn.
 */
final class ListRenderSwitchFirst implements MSCRenderPageConfig.SwitchChecker {
    private static final ListRenderSwitchFirst INSTANCE = new ListRenderSwitchFirst();

    @Override
    public boolean isEnabled(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isListRenderSwitchFirstOn(pageId, appId, pagePath);
    }

    private ListRenderSwitchFirst() {
    }

    public static MSCRenderPageConfig.SwitchChecker create() {
        return INSTANCE;
    }
}
