/*
 * Singleton page checker whose check passes the page id, app id and page path to
 * MSCRenderPageConfig.isScrollConfigEnabled and returns its answer; the single instance is built
 * statically and returned by getInstance.
 */
package com.meituan.msc.mmpviews.scroll;

import com.meituan.msc.config.MSCRenderPageConfig;

final class PageConfigScrollChecker implements MSCRenderPageConfig.PageChecker {

    private static final PageConfigScrollChecker instance;

    static {
        PageConfigScrollChecker pageConfigScrollChecker = new PageConfigScrollChecker();
        instance = pageConfigScrollChecker;
    }

    private PageConfigScrollChecker() {
    }

    public static MSCRenderPageConfig.PageChecker getInstance() {
        return instance;
    }

    @Override
    public boolean check(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isScrollConfigEnabled(pageId, appId, pagePath);
    }
}
