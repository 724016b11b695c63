/*
 * Stateless singleton PageChecker that calls the same isScrollEventFixEnabled query as
 * RenderPageCheckerScrollEventFix, so both answer alike for equal arguments.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderPageCheckerScrollEventFixSecond implements MSCRenderPageConfig.PageChecker {

    private static final RenderPageCheckerScrollEventFixSecond INSTANCE = new RenderPageCheckerScrollEventFixSecond();

    private RenderPageCheckerScrollEventFixSecond() {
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
