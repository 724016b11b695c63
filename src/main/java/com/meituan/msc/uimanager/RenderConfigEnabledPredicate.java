/*
 * Stateless singleton predicate that answers whether render config is enabled for a page,
 * component and view key by delegating to MSCRenderPageConfig.isRenderConfigEnabled, in the same
 * shape as the page-config predicate.
 */
package com.meituan.msc.uimanager;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderConfigEnabledPredicate implements MSCRenderPageConfig.PageConfigPredicate {
    private static final RenderConfigEnabledPredicate INSTANCE = new RenderConfigEnabledPredicate();

    private RenderConfigEnabledPredicate() {
    }

    public static MSCRenderPageConfig.PageConfigPredicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(int pageId, String compId, String viewKey) {
        return MSCRenderPageConfig.isRenderConfigEnabled(pageId, compId, viewKey);
    }
}
