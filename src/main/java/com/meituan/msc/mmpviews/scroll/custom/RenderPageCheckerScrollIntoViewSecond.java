/*
 * Stateless singleton PageChecker that calls the same isScrollIntoViewEnabled query as
 * RenderPageCheckerScrollIntoView, so both answer alike for equal arguments.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderPageCheckerScrollIntoViewSecond implements MSCRenderPageConfig.PageChecker {

    private static final RenderPageCheckerScrollIntoViewSecond INSTANCE = new RenderPageCheckerScrollIntoViewSecond();

    private RenderPageCheckerScrollIntoViewSecond() {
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
