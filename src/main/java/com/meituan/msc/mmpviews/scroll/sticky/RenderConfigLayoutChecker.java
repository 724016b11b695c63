package com.meituan.msc.mmpviews.scroll.sticky;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * Stateless adapter that exposes MSCRenderPageConfig.checkLayoutSwitch as a SwitchChecker. It
 * forwards all three arguments and returns the result unchanged.
 */
final class RenderConfigLayoutChecker implements MSCRenderPageConfig.SwitchChecker {
    /**
     * A single shared instance is enough because the class holds no fields.
     */
    private static final RenderConfigLayoutChecker INSTANCE = new RenderConfigLayoutChecker();

    private RenderConfigLayoutChecker() {
    }

    public static MSCRenderPageConfig.SwitchChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isEnabled(int opt, String firstArg, String secondArg) {
        return MSCRenderPageConfig.checkLayoutSwitch(opt, firstArg, secondArg);
    }
}
