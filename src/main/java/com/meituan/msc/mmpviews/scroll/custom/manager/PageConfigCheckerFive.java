/*
 * Stateless singleton PageConfigChecker whose check passes renderRootID, key and value unchanged
 * to MSCRenderPageConfig.isFixedItemEnabled and returns its result; the eagerly built instance is
 * shared by every caller.
 */
package com.meituan.msc.mmpviews.scroll.custom.manager;

import com.meituan.msc.config.MSCRenderPageConfig;

final class PageConfigCheckerFive implements MSCRenderPageConfig.PageConfigChecker {
    private static final PageConfigCheckerFive instance = new PageConfigCheckerFive();

    private PageConfigCheckerFive() {
    }

    public static MSCRenderPageConfig.PageConfigChecker getInstance() {
        return instance;
    }

    @Override
    public boolean check(int renderRootID, String key, String value) {
        return MSCRenderPageConfig.isFixedItemEnabled(renderRootID, key, value);
    }
}
