/*
 * Stateless singleton PageConfigChecker whose check passes renderRootID, key and value unchanged
 * to MSCRenderPageConfig.isCustomScrollEnabled and returns its result; the eagerly built instance
 * is shared by every caller.
 */
package com.meituan.msc.mmpviews.scroll.custom.manager;

import com.meituan.msc.config.MSCRenderPageConfig;

final class PageConfigCheckerOne implements MSCRenderPageConfig.PageConfigChecker {
    private static final PageConfigCheckerOne instance = new PageConfigCheckerOne();

    private PageConfigCheckerOne() {
    }

    public static MSCRenderPageConfig.PageConfigChecker getInstance() {
        return instance;
    }

    @Override
    public boolean check(int renderRootID, String key, String value) {
        return MSCRenderPageConfig.isCustomScrollEnabled(renderRootID, key, value);
    }
}
