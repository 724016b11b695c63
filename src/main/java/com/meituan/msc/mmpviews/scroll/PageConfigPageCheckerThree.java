/*
 * Singleton page checker whose check returns MSCRenderPageConfig.isPageConfigEnabled for the given
 * page id, app id and page path; its single instance is created in the static initializer and
 * handed out by getInstance.
 */
package com.meituan.msc.mmpviews.scroll;

import com.meituan.msc.config.MSCRenderPageConfig;

final class PageConfigPageCheckerThree implements MSCRenderPageConfig.PageChecker {

    private static final PageConfigPageCheckerThree instance;

    static {
        PageConfigPageCheckerThree pageConfigPageCheckerThree = new PageConfigPageCheckerThree();
        instance = pageConfigPageCheckerThree;
    }

    private PageConfigPageCheckerThree() {
    }

    public static MSCRenderPageConfig.PageChecker getInstance() {
        return instance;
    }

    @Override
    public boolean check(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isPageConfigEnabled(pageId, appId, pagePath);
    }
}
