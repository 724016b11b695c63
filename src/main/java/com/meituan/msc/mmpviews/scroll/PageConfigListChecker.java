/*
 * Singleton page checker whose check passes the page id, app id and page path to
 * MSCRenderPageConfig.isListConfigEnabled and returns its answer; the single instance is built in
 * the static initializer and returned by getInstance.
 */
package com.meituan.msc.mmpviews.scroll;

import com.meituan.msc.config.MSCRenderPageConfig;

final class PageConfigListChecker implements MSCRenderPageConfig.PageChecker {

    private static final PageConfigListChecker instance;

    static {
        PageConfigListChecker pageConfigListChecker = new PageConfigListChecker();
        instance = pageConfigListChecker;
    }

    private PageConfigListChecker() {
    }

    public static MSCRenderPageConfig.PageChecker getInstance() {
        return instance;
    }

    @Override
    public boolean check(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isListConfigEnabled(pageId, appId, pagePath);
    }
}
