/*
 * Registers RCTPullRefreshView with React Native under the name returned by getName, so JavaScript
 * can render it as KDBPullRefreshView. For each instance the bridge asks for, it builds a header
 * in pull-down mode, unless PatchProxy dispatches, in which case its result is returned instead.
 */
package com.sankuai.merchant.platform.base.mrn.view;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nonnull;

public class RCTPullRefreshViewManager extends SimpleViewManager<RCTPullRefreshView> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(661284425361402198L);
    }

    @Nonnull
    @Override
    public RCTPullRefreshView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 15755921)) {
            return (RCTPullRefreshView) PatchProxy.accessDispatch(new Object[]{
                    reactContext}, this, changeQuickRedirect, 15755921);
        }
        return new RCTPullRefreshView(reactContext, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 792404)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 792404);
        }
        // JavaScript must use this exact string as the component name for the bridge to find this
        // manager.
        return "KDBPullRefreshView";
    }

}
