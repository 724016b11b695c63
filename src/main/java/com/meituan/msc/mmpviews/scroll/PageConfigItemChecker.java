/*
 * Singleton page checker whose check passes the page id, app id and page path to
 * MSCRenderPageConfig.isItemConfigEnabled and returns its answer; the single instance is built in
 * the static initializer and returned by getInstance.
 */
package com.meituan.msc.mmpviews.scroll;

import com.meituan.msc.config.MSCRenderPageConfig;

final class PageConfigItemChecker implements MSCRenderPageConfig.PageChecker {

    private static final PageConfigItemChecker instance;

    static {
        PageConfigItemChecker pageConfigItemChecker = new PageConfigItemChecker();
        instance = pageConfigItemChecker;
    }

    private PageConfigItemChecker() {
    }

    public static MSCRenderPageConfig.PageChecker getInstance() {
        return instance;
    }

    @Override
    public boolean check(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isItemConfigEnabled(pageId, appId, pagePath);
    }
}
