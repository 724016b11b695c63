/*
 * Stateless singleton PageChecker whose check asks MSCRenderPageConfig whether the fling fix is
 * enabled for the given app id, page path and action type.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderPageCheckerFlingFix implements MSCRenderPageConfig.PageChecker {

    private static final RenderPageCheckerFlingFix INSTANCE = new RenderPageCheckerFlingFix();

    private RenderPageCheckerFlingFix() {
    }

    /**
     * The same shared instance is returned on every call.
     */
    public static MSCRenderPageConfig.PageChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int appId, String pagePath, String actionType) {
        return MSCRenderPageConfig.isFlingFixEnabled(appId, pagePath, actionType);
    }
}
