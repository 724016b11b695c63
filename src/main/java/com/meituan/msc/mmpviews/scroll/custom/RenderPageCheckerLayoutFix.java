/*
 * Stateless singleton PageChecker whose check asks MSCRenderPageConfig whether the layout fix
 * applies to the given app id, page path and action type.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderPageCheckerLayoutFix implements MSCRenderPageConfig.PageChecker {

    private static final RenderPageCheckerLayoutFix INSTANCE = new RenderPageCheckerLayoutFix();

    private RenderPageCheckerLayoutFix() {
    }

    /**
     * Every call returns the one shared instance.
     */
    public static MSCRenderPageConfig.PageChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int appId, String pagePath, String actionType) {
        return MSCRenderPageConfig.isLayoutFixEnabled(appId, pagePath, actionType);
    }
}
