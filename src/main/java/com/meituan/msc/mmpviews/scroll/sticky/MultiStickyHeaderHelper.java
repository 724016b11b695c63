package com.meituan.msc.mmpviews.scroll.sticky;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.ReactContext;

/**
 * Switches of the multi-level sticky layout.
 */
public final class MultiStickyHeaderHelper {

    private MultiStickyHeaderHelper() {
    }

    /** Whether the page of context lays sticky headers out by nested sections; off without a page. */
    public static boolean isMultiStickyEnabled(ReactContext context) {
        final MSCRenderPageConfig.SwitchChecker checker = RenderConfigLayoutChecker.getInstance();
        return MSCRenderPageConfig.isEnabled(context, false, (MSCRenderPageConfig.PageMatcher) checker::isEnabled);
    }
}
