/*
 * Wraps a LoginBindView in an RxJava Action0 whose call shows the view's loading indicator. The
 * static create builds it, and both methods first let PatchProxy intercept through the shared
 * static changeQuickRedirect.
 */
package com.meituan.epassport.manage.loginbind;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action0;

public final class ShowLoadingAction implements Action0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginBindView view;

    public ShowLoadingAction(LoginBindView view) {
        this.view = view;
    }

    public static Action0 create(LoginBindView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = ShowLoadingAction.changeQuickRedirect;
        // Because create is static, null is passed in place of an instance, and a patch may return
        // a different Action0.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "33a80f51fd8e127f596a5273fbf9be76", 4611686018427387904L)) {
            return (Action0) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "33a80f51fd8e127f596a5273fbf9be76");
        }
        return new ShowLoadingAction(view);
    }

    @Override
    public void call() {
        // call takes no arguments, so PatchProxy receives an empty array.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ShowLoadingAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "460cf9e465e0a7bd320c1f4c4c8133f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "460cf9e465e0a7bd320c1f4c4c8133f7");
        } else {
            // Runs each time the action fires, so the view is asked to show loading once per call.
            view.showLoading();
        }
    }
}
