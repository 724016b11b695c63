package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * Stateless shared instance that routes the sticky-header clear check to MSCRenderPageConfig.
 */
final class RenderPageChecker implements MSCRenderPageConfig.Checker {
    private static final RenderPageChecker INSTANCE = new RenderPageChecker();

    private RenderPageChecker() {
    }

    public static MSCRenderPageConfig.Checker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isStickyHeaderClearEnabled(pageId, appId, pagePath);
    }
}
