package com.meituan.msc.mmpviews.scroll.sticky;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * Stateless adapter that exposes MSCRenderPageConfig.checkSectionSwitch as a SwitchChecker. It
 * forwards all three arguments and returns the result unchanged.
 */
final class RenderConfigSectionChecker implements MSCRenderPageConfig.SwitchChecker {
    /**
     * A single shared instance is enough because the class holds no fields.
     */
    private static final RenderConfigSectionChecker INSTANCE = new RenderConfigSectionChecker();

    private RenderConfigSectionChecker() {
    }

    public static MSCRenderPageConfig.SwitchChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isEnabled(int opt, String firstArg, String secondArg) {
        return MSCRenderPageConfig.checkSectionSwitch(opt, firstArg, secondArg);
    }
}
