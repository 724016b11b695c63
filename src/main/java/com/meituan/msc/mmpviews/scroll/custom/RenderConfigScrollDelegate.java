/*
 * A stateless singleton SwitchMatcher that reports whether a view id, tag and component tag match
 * the scroll rule, by delegating to MSCRenderPageConfig.matchesScrollRule, so one shared instance
 * serves callers.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderConfigScrollDelegate implements MSCRenderPageConfig.SwitchMatcher {
    private static final RenderConfigScrollDelegate INSTANCE = new RenderConfigScrollDelegate();

    private RenderConfigScrollDelegate() {
    }

    public static MSCRenderPageConfig.SwitchMatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean matches(int viewId, String tag, String componentTag) {
        return MSCRenderPageConfig.matchesScrollRule(viewId, tag, componentTag);
    }
}
