/*
 * Singleton page checker that answers with MSCRenderPageConfig.isNoneStickyCopyEnabled for the
 * given page id, app id and path; ScrollShellView passes it to checkPage to decide whether a
 * sticky-enabled custom scroll uses NoneStickyCopyScrollView.
 */
package com.meituan.msc.mmpviews.scroll;

import com.meituan.msc.config.MSCRenderPageConfig;

final class PageConfigNoneStickyCopyChecker implements MSCRenderPageConfig.PageChecker {

    private static final PageConfigNoneStickyCopyChecker instance;

    static {
        PageConfigNoneStickyCopyChecker pageConfigNoneStickyCopyChecker = new PageConfigNoneStickyCopyChecker();
        instance = pageConfigNoneStickyCopyChecker;
    }

    private PageConfigNoneStickyCopyChecker() {
    }

    public static MSCRenderPageConfig.PageChecker getInstance() {
        return instance;
    }

    @Override
    public boolean check(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.isNoneStickyCopyEnabled(pageId, appId, pagePath);
    }
}
