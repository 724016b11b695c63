package com.meituan.msc.mmpviews.swiper;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * Single shared stateless instance that forwards every check unchanged to
 * MSCRenderPageConfig.isSwitchOn, so one object serves all callers.
 */
final class SwitchChecker implements MSCRenderPageConfig.ConfigChecker {
    private static final SwitchChecker INSTANCE = new SwitchChecker();

    private SwitchChecker() {
    }

    public static MSCRenderPageConfig.ConfigChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int currentIndex, String lastAccessedUrl, String targetUrl) {
        return MSCRenderPageConfig.isSwitchOn(currentIndex, lastAccessedUrl, targetUrl);
    }
}
