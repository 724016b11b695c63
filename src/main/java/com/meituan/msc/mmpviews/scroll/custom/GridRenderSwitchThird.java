package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * A stateless page switch that passes every check straight to MSCRenderPageConfig.isGridRenderSwitchThirdOn.
 */
final class GridRenderSwitchThird implements MSCRenderPageConfig.SwitchChecker {
    private static final GridRenderSwitchThird INSTANCE = new GridRenderSwitchThird();

    @Override
    public boolean isEnabled(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isGridRenderSwitchThirdOn(pageId, appId, pagePath);
    }

    private GridRenderSwitchThird() {
    }

    public static MSCRenderPageConfig.SwitchChecker create() {
        return INSTANCE;
    }
}
