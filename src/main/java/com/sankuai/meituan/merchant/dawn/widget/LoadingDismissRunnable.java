/*
 * Wraps a LoadingView so that its startLoadingAnimation call can be handed to anything that takes
 * a Runnable.
 */
package com.sankuai.meituan.merchant.dawn.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoadingDismissRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoadingView loadingView;

    public LoadingDismissRunnable(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy reports a replacement for run, that replacement is dispatched and the
        // animation is not started.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b558831137c8e8dc0c767b7ff8a06116", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b558831137c8e8dc0c767b7ff8a06116");
            return;
        }
        loadingView.startLoadingAnimation();
    }
}
