/*
 * Stateless singleton PageChecker that answers check by asking MSCRenderPageConfig whether nested
 * scrolling is enabled for the app id, page path and action type.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderPageCheckerNestedScroll implements MSCRenderPageConfig.PageChecker {

    private static final RenderPageCheckerNestedScroll INSTANCE = new RenderPageCheckerNestedScroll();

    private RenderPageCheckerNestedScroll() {
    }

    /**
     * Every call returns the one shared instance.
     */
    public static MSCRenderPageConfig.PageChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int appId, String pagePath, String actionType) {
        return MSCRenderPageConfig.isNestedScrollEnabled(appId, pagePath, actionType);
    }
}
