package com.meituan.msc.mmpviews.swiper;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * Single shared stateless instance that forwards every check unchanged to
 * MSCRenderPageConfig.isToggleOn, so one object serves all callers.
 */
final class ToggleChecker implements MSCRenderPageConfig.ConfigChecker {
    private static final ToggleChecker INSTANCE = new ToggleChecker();

    private ToggleChecker() {
    }

    public static MSCRenderPageConfig.ConfigChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int currentIndex, String lastAccessedUrl, String targetUrl) {
        return MSCRenderPageConfig.isToggleOn(currentIndex, lastAccessedUrl, targetUrl);
    }
}
