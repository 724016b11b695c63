package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * A stateless page switch that passes every check straight to MSCRenderPageConfig.isGridRenderSwitchFirstOn.
 */
final class GridRenderSwitchFirst implements MSCRenderPageConfig.SwitchChecker {
    private static final GridRenderSwitchFirst INSTANCE = new GridRenderSwitchFirst();

    @Override
    public boolean isEnabled(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isGridRenderSwitchFirstOn(pageId, appId, pagePath);
    }

    private GridRenderSwitchFirst() {
    }

    public static MSCRenderPageConfig.SwitchChecker create() {
        return INSTANCE;
    }
}
