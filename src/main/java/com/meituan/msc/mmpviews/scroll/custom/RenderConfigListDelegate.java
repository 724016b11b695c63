/*
 * A stateless singleton SwitchMatcher that reports whether a view id, tag and component tag match
 * the list rule, by delegating to MSCRenderPageConfig.matchesListRule.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderConfigListDelegate implements MSCRenderPageConfig.SwitchMatcher {
    private static final RenderConfigListDelegate INSTANCE = new RenderConfigListDelegate();

    private RenderConfigListDelegate() {
    }

    public static MSCRenderPageConfig.SwitchMatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean matches(int viewId, String tag, String componentTag) {
        return MSCRenderPageConfig.matchesListRule(viewId, tag, componentTag);
    }
}
