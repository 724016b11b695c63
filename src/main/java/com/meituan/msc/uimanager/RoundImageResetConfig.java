package com.meituan.msc.uimanager;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * The page switch that says whether a reused round image view clears its old source before it shows a new one.
 */
final class RoundImageResetConfig implements MSCRenderPageConfig.Checker {
    private static final RoundImageResetConfig INSTANCE = new RoundImageResetConfig();

    private RoundImageResetConfig() {
    }

    public static MSCRenderPageConfig.Checker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int pageId, String appId, String pagePath) {
        return MSCRenderPageConfig.getInstance().isOn("isRoundImageResetOn", appId, pagePath);
    }
}
