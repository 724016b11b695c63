/*
 * Stateless singleton PageChecker that answers check by asking MSCRenderPageConfig whether lazy
 * loading is enabled for the app id, page path and action type.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderPageCheckerLazyLoad implements MSCRenderPageConfig.PageChecker {

    private static final RenderPageCheckerLazyLoad INSTANCE = new RenderPageCheckerLazyLoad();

    private RenderPageCheckerLazyLoad() {
    }

    /**
     * Every call returns the one shared instance.
     */
    public static MSCRenderPageConfig.PageChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int appId, String pagePath, String actionType) {
        return MSCRenderPageConfig.isLazyLoadEnabled(appId, pagePath, actionType);
    }
}
