/*
 * A single shared PageSupportChecker that forwards every page-support query unchanged to the
 * static MSCRenderPageConfig.isPageSupported, so the check can be handed around as an object.
 */
package com.meituan.msc.mmpviews.pagecontainer;

import com.meituan.msc.config.MSCRenderPageConfig;

final class PageContainerRenderConfig implements MSCRenderPageConfig.PageSupportChecker {
    private static final PageContainerRenderConfig instance = new PageContainerRenderConfig();

    /**
     * The private constructor keeps the static instance the only one.
     */
    private PageContainerRenderConfig() {
    }

    public static MSCRenderPageConfig.PageSupportChecker getInstance() {
        return instance;
    }

    @Override
    public boolean isPageSupported(int pageId, String pageRoute, String pagePath) {
        return MSCRenderPageConfig.isPageSupported(pageId, pageRoute, pagePath);
    }
}
