/*
 * Stateless singleton predicate that answers whether page config is enabled for a page, component
 * and view key by delegating to MSCRenderPageConfig.isPageConfigEnabled.
 */
package com.meituan.msc.uimanager;

import com.meituan.msc.config.MSCRenderPageConfig;

final class PageConfigEnabledPredicate implements MSCRenderPageConfig.PageConfigPredicate {
    private static final PageConfigEnabledPredicate INSTANCE = new PageConfigEnabledPredicate();

    private PageConfigEnabledPredicate() {
    }

    public static MSCRenderPageConfig.PageConfigPredicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(int pageId, String compId, String viewKey) {
        return MSCRenderPageConfig.isPageConfigEnabled(pageId, compId, viewKey);
    }
}
