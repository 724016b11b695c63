/*
 * A stateless singleton SwitchMatcher that reports whether a view id, tag and component tag match
 * the sticky rule, by delegating to MSCRenderPageConfig.matchesStickyRule, so one shared instance
 * serves callers.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderConfigStickyDelegate implements MSCRenderPageConfig.SwitchMatcher {
    private static final RenderConfigStickyDelegate INSTANCE = new RenderConfigStickyDelegate();

    private RenderConfigStickyDelegate() {
    }

    public static MSCRenderPageConfig.SwitchMatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean matches(int viewId, String tag, String componentTag) {
        return MSCRenderPageConfig.matchesStickyRule(viewId, tag, componentTag);
    }
}
