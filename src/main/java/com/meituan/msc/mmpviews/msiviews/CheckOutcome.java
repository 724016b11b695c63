package com.meituan.msc.mmpviews.msiviews;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * A stateless singleton that passes every check straight to MSCRenderPageConfig.skipEditTextRelayout.
 */
final class CheckOutcome implements MSCRenderPageConfig.ConfigChecker {
    private static final CheckOutcome INSTANCE = new CheckOutcome();

    @Override
    public boolean check(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.skipEditTextRelayout(pageId, appId, pagePath);
    }

    private CheckOutcome() {
    }

    public static MSCRenderPageConfig.ConfigChecker get() {
        return INSTANCE;
    }
}
