package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * A stateless page switch that passes every check straight to MSCRenderPageConfig.isGridRenderSwitchSecondOn.
 */
final class GridRenderSwitchSecond implements MSCRenderPageConfig.SwitchChecker {
    private static final GridRenderSwitchSecond INSTANCE = new GridRenderSwitchSecond();

    @Override
    public boolean isEnabled(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isGridRenderSwitchSecondOn(pageId, appId, pagePath);
    }

    private GridRenderSwitchSecond() {
    }

    public static MSCRenderPageConfig.SwitchChecker create() {
        return INSTANCE;
    }
}
