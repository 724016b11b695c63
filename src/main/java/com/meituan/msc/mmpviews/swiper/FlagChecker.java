/*
 * Singleton ConfigChecker whose check() passes the page index and the last-accessed and target
 * URLs to MSCRenderPageConfig.isFlagOn and returns that answer unchanged.
 */
package com.meituan.msc.mmpviews.swiper;

import com.meituan.msc.config.MSCRenderPageConfig;

final class FlagChecker implements MSCRenderPageConfig.ConfigChecker {
    private static final FlagChecker INSTANCE = new FlagChecker();

    private FlagChecker() {
    }

    public static MSCRenderPageConfig.ConfigChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int currentIndex, String lastAccessedUrl, String targetUrl) {
        return MSCRenderPageConfig.isFlagOn(currentIndex, lastAccessedUrl, targetUrl);
    }
}
