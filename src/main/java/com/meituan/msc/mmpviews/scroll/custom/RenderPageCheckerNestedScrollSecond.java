/*
 * Stateless singleton PageChecker whose check calls the same isNestedScrollEnabled query as
 * RenderPageCheckerNestedScroll, so both give the same answer for equal arguments.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderPageCheckerNestedScrollSecond implements MSCRenderPageConfig.PageChecker {

    private static final RenderPageCheckerNestedScrollSecond INSTANCE = new RenderPageCheckerNestedScrollSecond();

    private RenderPageCheckerNestedScrollSecond() {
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
