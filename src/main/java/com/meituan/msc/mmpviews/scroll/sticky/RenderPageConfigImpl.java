/*
 * Exposes MSCRenderPageConfig's static page check as a PageMatcher object. The one instance is
 * created eagerly when the class loads and holds no state, so it can be shared by every caller.
 */
package com.meituan.msc.mmpviews.scroll.sticky;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * {@link MSCRenderPageConfig.PageMatcher} 的内部实现类
 *
 */
final class RenderPageConfigImpl implements MSCRenderPageConfig.PageMatcher {
    private static final RenderPageConfigImpl INSTANCE = new RenderPageConfigImpl();

    private RenderPageConfigImpl() {
    }

    public static MSCRenderPageConfig.PageMatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean matches(int mmpId, String path, String viewId) {
        // Passes the id, path and view id through unchanged and returns the config's answer as-is.
        return MSCRenderPageConfig.isPageMatched(mmpId, path, viewId);
    }
}
