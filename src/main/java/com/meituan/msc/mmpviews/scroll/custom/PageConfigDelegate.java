/*
 * Single shared ConfigChecker that passes every check, with the same instance id, view id and key,
 * to MSCRenderPageConfig.checkConfig.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class PageConfigDelegate implements MSCRenderPageConfig.ConfigChecker {
    private static final PageConfigDelegate INSTANCE = new PageConfigDelegate();

    private PageConfigDelegate() {
    }

    public static MSCRenderPageConfig.ConfigChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int instanceId, String viewId, String key) {
        return MSCRenderPageConfig.checkConfig(instanceId, viewId, key);
    }
}
