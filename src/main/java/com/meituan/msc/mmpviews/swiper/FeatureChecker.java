/*
 * Singleton ConfigChecker whose check() passes the page index and the last-accessed and target
 * URLs to MSCRenderPageConfig.isFeatureOn and returns that answer unchanged.
 */
package com.meituan.msc.mmpviews.swiper;

import com.meituan.msc.config.MSCRenderPageConfig;

final class FeatureChecker implements MSCRenderPageConfig.ConfigChecker {
    private static final FeatureChecker INSTANCE = new FeatureChecker();

    private FeatureChecker() {
    }

    public static MSCRenderPageConfig.ConfigChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int currentIndex, String lastAccessedUrl, String targetUrl) {
        return MSCRenderPageConfig.isFeatureOn(currentIndex, lastAccessedUrl, targetUrl);
    }
}
