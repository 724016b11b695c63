package com.meituan.msc.mmpviews.scroll.sticky;

import com.meituan.msc.config.MSCRenderPageConfig;

/**
 * Stateless adapter that exposes MSCRenderPageConfig.checkHeaderSwitch as a SwitchChecker. It
 * forwards all three arguments and returns the result unchanged.
 */
final class RenderConfigHeaderChecker implements MSCRenderPageConfig.SwitchChecker {
    /**
     * A single shared instance is enough because the class holds no fields.
     */
    private static final RenderConfigHeaderChecker INSTANCE = new RenderConfigHeaderChecker();

    private RenderConfigHeaderChecker() {
    }

    public static MSCRenderPageConfig.SwitchChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isEnabled(int opt, String firstArg, String secondArg) {
        return MSCRenderPageConfig.checkHeaderSwitch(opt, firstArg, secondArg);
    }
}
