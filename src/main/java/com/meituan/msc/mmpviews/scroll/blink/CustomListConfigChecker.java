/*
 * A stateless singleton predicate that forwards each (code, key, value) check to the custom-list
 * config test in MSCRenderPageConfig. BlinkContainerView passes it when deciding whether to
 * disable child clipping.
 */
package com.meituan.msc.mmpviews.scroll.blink;

import com.meituan.msc.config.MSCRenderPageConfig;

final class CustomListConfigChecker implements MSCRenderPageConfig.ConfigPredicate {
    private static final CustomListConfigChecker INSTANCE = new CustomListConfigChecker();

    private CustomListConfigChecker() {
    }

    public static MSCRenderPageConfig.ConfigPredicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean matches(int code, String key, String value) {
        return MSCRenderPageConfig.checkCustomListConfig(code, key, value);
    }
}
