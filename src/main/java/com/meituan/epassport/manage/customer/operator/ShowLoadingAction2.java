/*
 * Builds an RxJava Action0 that calls showLoading on a given OperatorView whenever it runs.
 * Instances come from the constructor or from create, and create can be redirected through
 * PatchProxy.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action0;

public final class ShowLoadingAction2 implements Action0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OperatorView loadingView;

    public ShowLoadingAction2(OperatorView loadingView) {
        this.loadingView = loadingView;
    }

    /**
     * Because this method is static, the patch check passes null as the receiver and true as the
     * static flag.
     */
    public static Action0 create(OperatorView loadingView) {
        if (PatchProxy.isSupport(new Object[]{loadingView}, null, changeQuickRedirect, true, "719b4c2f0849f1659882dc21a954b6a1", 4611686018427387904L)) {
            return (Action0)PatchProxy.accessDispatch(new Object[]{loadingView}, null, changeQuickRedirect, true, "719b4c2f0849f1659882dc21a954b6a1");
        }
        return new ShowLoadingAction2(loadingView);
    }

    @Override
    public void call() {
        // When a redirect exists it handles the call, and showLoading on the held view is never
        // reached.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec7c0d4995290bf77d04df851ca05865", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec7c0d4995290bf77d04df851ca05865");
            return;
        }
        // Each invocation shows loading again, so running the action twice calls showLoading
        // twice.
        loadingView.showLoading();
    }
}
