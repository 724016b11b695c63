/*
 * Holds an OperatorView and exposes it as an RxJava Action0 whose call shows the view's loading
 * state. The create factory returns a fresh instance, or the Action0 that PatchProxy dispatches
 * when a redirect is present.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action0;

public final class ShowLoadingAction3 implements Action0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OperatorView loadingView;

    /**
     * The view is stored as given, and nothing here checks it for null, so a null view fails only
     * when call runs.
     */
    public ShowLoadingAction3(OperatorView loadingView) {
        this.loadingView = loadingView;
    }

    public static Action0 create(OperatorView loadingView) {
        // The dispatched result is cast to Action0, so a redirect must return that type.
        if (PatchProxy.isSupport(new Object[]{loadingView}, null, changeQuickRedirect, true, "7a7a494cfde6e09f857a5dc9349f2d95", 4611686018427387904L)) {
            return (Action0)PatchProxy.accessDispatch(new Object[]{loadingView}, null, changeQuickRedirect, true, "7a7a494cfde6e09f857a5dc9349f2d95");
        }
        return new ShowLoadingAction3(loadingView);
    }

    @Override
    public void call() {
        // A supported redirect runs in place of this body and returns early.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd62b19bdfbebc4989d70abc2204967c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd62b19bdfbebc4989d70abc2204967c");
            return;
        }
        loadingView.showLoading();
    }
}
