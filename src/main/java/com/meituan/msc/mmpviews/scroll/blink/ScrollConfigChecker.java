/*
 * A stateless singleton predicate that forwards each (code, key, value) check to the scroll config
 * test in MSCRenderPageConfig. BlinkScrollView passes it when deciding whether its container uses
 * full height.
 */
package com.meituan.msc.mmpviews.scroll.blink;

import com.meituan.msc.config.MSCRenderPageConfig;

final class ScrollConfigChecker implements MSCRenderPageConfig.ConfigPredicate {
    private static final ScrollConfigChecker INSTANCE = new ScrollConfigChecker();

    private ScrollConfigChecker() {
    }

    public static MSCRenderPageConfig.ConfigPredicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean matches(int code, String key, String value) {
        return MSCRenderPageConfig.checkScrollConfig(code, key, value);
    }
}
