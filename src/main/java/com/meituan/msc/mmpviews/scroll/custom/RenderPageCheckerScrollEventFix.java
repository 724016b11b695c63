/*
 * Stateless singleton PageChecker whose check forwards the app id, page path and action type to
 * MSCRenderPageConfig.isScrollEventFixEnabled.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderPageCheckerScrollEventFix implements MSCRenderPageConfig.PageChecker {

    private static final RenderPageCheckerScrollEventFix INSTANCE = new RenderPageCheckerScrollEventFix();

    private RenderPageCheckerScrollEventFix() {
    }

    /**
     * Every call returns the one shared instance.
     */
    public static MSCRenderPageConfig.PageChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int appId, String pagePath, String actionType) {
        return MSCRenderPageConfig.isScrollEventFixEnabled(appId, pagePath, actionType);
    }
}
