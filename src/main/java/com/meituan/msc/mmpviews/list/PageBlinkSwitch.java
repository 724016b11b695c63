package com.meituan.msc.mmpviews.list;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * A stateless singleton that passes every check straight to MSCRenderPageConfig.isPageBlinkEnabled.
 */
final class PageBlinkSwitch implements MSCRenderPageConfig.PageChecker {
    private static final PageBlinkSwitch INSTANCE = new PageBlinkSwitch();

    @Override
    public boolean check(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isPageBlinkEnabled(pageId, appId, pagePath);
    }

    private PageBlinkSwitch() {
    }

    public static MSCRenderPageConfig.PageChecker get() {
        return INSTANCE;
    }
}
