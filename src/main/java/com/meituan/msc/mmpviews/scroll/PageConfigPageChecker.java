/*
 * Singleton page checker whose check passes the page id, app id and page path to
 * MSCRenderPageConfig.isPageConfigEnabled and returns its answer; the single instance is built in
 * the static initializer and returned by getInstance.
 */
package com.meituan.msc.mmpviews.scroll;

import com.meituan.msc.config.MSCRenderPageConfig;

final class PageConfigPageChecker implements MSCRenderPageConfig.PageChecker {

    private static final PageConfigPageChecker instance;

    static {
        PageConfigPageChecker pageConfigPageChecker = new PageConfigPageChecker();
        instance = pageConfigPageChecker;
    }

    private PageConfigPageChecker() {
    }

    public static MSCRenderPageConfig.PageChecker getInstance() {
        return instance;
    }

    @Override
    public boolean check(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isPageConfigEnabled(pageId, appId, pagePath);
    }
}
