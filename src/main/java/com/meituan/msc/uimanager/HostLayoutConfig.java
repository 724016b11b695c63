package com.meituan.msc.uimanager;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * The page switch that says whether views are laid out in their host view, so that a parent that lays its children out is not asked again.
 */
final class HostLayoutConfig implements MSCRenderPageConfig.PageChecker {
    private static final HostLayoutConfig INSTANCE = new HostLayoutConfig();

    private HostLayoutConfig() {
    }

    public static MSCRenderPageConfig.PageChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.getInstance().isOn("isLayoutInHostViewOn", appId, pagePath);
    }
}
