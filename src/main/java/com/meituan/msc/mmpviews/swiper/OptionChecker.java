/*
 * Singleton ConfigChecker whose check() passes the page index and the last-accessed and target
 * URLs to MSCRenderPageConfig.isOptionOn and returns that answer unchanged.
 */
package com.meituan.msc.mmpviews.swiper;

import com.meituan.msc.config.MSCRenderPageConfig;

final class OptionChecker implements MSCRenderPageConfig.ConfigChecker {
    private static final OptionChecker INSTANCE = new OptionChecker();

    private OptionChecker() {
    }

    public static MSCRenderPageConfig.ConfigChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int currentIndex, String lastAccessedUrl, String targetUrl) {
        return MSCRenderPageConfig.isOptionOn(currentIndex, lastAccessedUrl, targetUrl);
    }
}
