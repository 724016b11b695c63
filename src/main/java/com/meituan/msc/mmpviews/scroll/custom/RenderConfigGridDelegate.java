/*
 * A stateless singleton SwitchMatcher that reports whether a view id, tag and component tag match
 * the grid rule, by delegating to MSCRenderPageConfig.matchesGridRule.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderConfigGridDelegate implements MSCRenderPageConfig.SwitchMatcher {
    private static final RenderConfigGridDelegate INSTANCE = new RenderConfigGridDelegate();

    private RenderConfigGridDelegate() {
    }

    public static MSCRenderPageConfig.SwitchMatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean matches(int viewId, String tag, String componentTag) {
        return MSCRenderPageConfig.matchesGridRule(viewId, tag, componentTag);
    }
}
