/*
 * Stateless singleton PageChecker whose check forwards the app id, page path and action type to
 * MSCRenderPageConfig.isScrollIntoViewEnabled.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderPageCheckerScrollIntoView implements MSCRenderPageConfig.PageChecker {

    private static final RenderPageCheckerScrollIntoView INSTANCE = new RenderPageCheckerScrollIntoView();

    private RenderPageCheckerScrollIntoView() {
    }

    /**
     * Every call returns the one shared instance.
     */
    public static MSCRenderPageConfig.PageChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int appId, String pagePath, String actionType) {
        return MSCRenderPageConfig.isScrollIntoViewEnabled(appId, pagePath, actionType);
    }
}
