/*
 * Stateless singleton PageChecker that answers check by asking MSCRenderPageConfig whether the new
 * scroll view is enabled for the app id, page path and action type.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderPageCheckerNewScrollView implements MSCRenderPageConfig.PageChecker {

    private static final RenderPageCheckerNewScrollView INSTANCE = new RenderPageCheckerNewScrollView();

    private RenderPageCheckerNewScrollView() {
    }

    /**
     * Every call returns the one shared instance.
     */
    public static MSCRenderPageConfig.PageChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int appId, String pagePath, String actionType) {
        return MSCRenderPageConfig.isNewScrollViewEnabled(appId, pagePath, actionType);
    }
}
