/*
 * Stateless singleton PageChecker whose check forwards the app id, page path and action type to
 * MSCRenderPageConfig.isStickyOptimizeEnabled.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderPageCheckerStickyOptimize implements MSCRenderPageConfig.PageChecker {

    private static final RenderPageCheckerStickyOptimize INSTANCE = new RenderPageCheckerStickyOptimize();

    private RenderPageCheckerStickyOptimize() {
    }

    /**
     * Every call returns the one shared instance.
     */
    public static MSCRenderPageConfig.PageChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int appId, String pagePath, String actionType) {
        return MSCRenderPageConfig.isStickyOptimizeEnabled(appId, pagePath, actionType);
    }
}
