/*
 * Singleton page checker whose check returns MSCRenderPageConfig.isPageConfigEnabled for the given
 * page id, app id and page path; the single instance is created statically and returned by
 * getInstance.
 */
package com.meituan.msc.mmpviews.scroll;

import com.meituan.msc.config.MSCRenderPageConfig;

final class PageConfigPageCheckerTwo implements MSCRenderPageConfig.PageChecker {

    private static final PageConfigPageCheckerTwo instance;

    static {
        PageConfigPageCheckerTwo pageConfigPageCheckerTwo = new PageConfigPageCheckerTwo();
        instance = pageConfigPageCheckerTwo;
    }

    private PageConfigPageCheckerTwo() {
    }

    public static MSCRenderPageConfig.PageChecker getInstance() {
        return instance;
    }

    @Override
    public boolean check(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isPageConfigEnabled(pageId, appId, pagePath);
    }
}
