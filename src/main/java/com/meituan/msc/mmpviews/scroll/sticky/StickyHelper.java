package com.meituan.msc.mmpviews.scroll.sticky;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.IRuntimeDelegate;
import com.meituan.msc.jse.bridge.ReactContext;

/**
 * Whether sticky headers are on for the page a context belongs to, by the page's render config.
 */
public class StickyHelper {

    public static boolean isStickyEnabled(ReactContext context) {
        IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        if (delegate == null) {
            return false;
        }
        return MSCRenderPageConfig.isStickyEnabled(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }
}
