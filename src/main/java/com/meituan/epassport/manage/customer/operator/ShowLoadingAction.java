/*
 * Wraps an OperatorView in an RxJava Action0 that switches the view to its loading state each time
 * the action is called. The static create method builds a new instance unless PatchProxy redirects
 * it.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action0;

public final class ShowLoadingAction implements Action0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This view is held for the action's lifetime and is told to show loading on every call, not
     * only the first.
     */
    private final OperatorView loadingView;

    public ShowLoadingAction(OperatorView loadingView) {
        this.loadingView = loadingView;
    }

    public static Action0 create(OperatorView loadingView) {
        // A redirected create returns whatever Action0 accessDispatch yields, so the result may
        // not be a ShowLoadingAction.
        if (PatchProxy.isSupport(new Object[]{loadingView}, null, changeQuickRedirect, true, "ca0bdb2e5c51966d43548308f1fa6d0f", 4611686018427387904L)) {
            return (Action0)PatchProxy.accessDispatch(new Object[]{loadingView}, null, changeQuickRedirect, true, "ca0bdb2e5c51966d43548308f1fa6d0f");
        }
        return new ShowLoadingAction(loadingView);
    }

    @Override
    public void call() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6641c05dbe4be81b7d3f0b10b51abdcd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6641c05dbe4be81b7d3f0b10b51abdcd");
            return;
        }
        // Reached only when no redirect is active.
        loadingView.showLoading();
    }
}
