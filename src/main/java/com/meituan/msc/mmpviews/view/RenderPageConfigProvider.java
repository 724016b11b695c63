/*
 * Singleton ConfigChecker that answers every check by delegating to
 * MSCRenderPageConfig.checkConfig with the same three arguments.
 */
package com.meituan.msc.mmpviews.view;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderPageConfigProvider implements MSCRenderPageConfig.ConfigChecker {
    private static final RenderPageConfigProvider INSTANCE = new RenderPageConfigProvider();

    @Override
    public boolean check(int i, String str, String str2) {
        return MSCRenderPageConfig.checkConfig(i, str, str2);
    }

    /**
     * The private constructor keeps INSTANCE the only object that getInstance hands out.
     */
    private RenderPageConfigProvider() {
    }

    public static MSCRenderPageConfig.ConfigChecker getInstance() {
        return INSTANCE;
    }
}
