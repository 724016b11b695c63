/*
 * Stateless singleton PageConfigChecker whose check passes renderRootID, key and value unchanged
 * to MSCRenderPageConfig.isGridLayoutEnabled and returns its result; the eagerly built instance is
 * shared by every caller.
 */
package com.meituan.msc.mmpviews.scroll.custom.manager;

import com.meituan.msc.config.MSCRenderPageConfig;

final class PageConfigCheckerTwo implements MSCRenderPageConfig.PageConfigChecker {
    private static final PageConfigCheckerTwo instance = new PageConfigCheckerTwo();

    private PageConfigCheckerTwo() {
    }

    public static MSCRenderPageConfig.PageConfigChecker getInstance() {
        return instance;
    }

    @Override
    public boolean check(int renderRootID, String key, String value) {
        return MSCRenderPageConfig.isGridLayoutEnabled(renderRootID, key, value);
    }
}
