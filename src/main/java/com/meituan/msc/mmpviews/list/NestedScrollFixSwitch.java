package com.meituan.msc.mmpviews.list;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * A stateless singleton that passes every check straight to MSCRenderPageConfig.isListNestedScrollFixEnabled.
 */
final class NestedScrollFixSwitch implements MSCRenderPageConfig.PageChecker {
    private static final NestedScrollFixSwitch INSTANCE = new NestedScrollFixSwitch();

    @Override
    public boolean check(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isListNestedScrollFixEnabled(pageId, appId, pagePath);
    }

    private NestedScrollFixSwitch() {
    }

    public static MSCRenderPageConfig.PageChecker get() {
        return INSTANCE;
    }
}
