/*
 * Passes a successful response emitted through the RxJava Action1 callback to the
 * WxLoginPresenter's onLoginSuccess.
 */
package com.meituan.epassport.thirdparty.loginbywx;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class WxLoginSuccessAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WxLoginPresenter handler;

    public WxLoginSuccessAction(WxLoginPresenter wxlogin) {
        this.handler = wxlogin;
    }

    public void call(Object obj) {
        Object obj2 = obj;
        Object[] objArr = {obj2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy reports a patch for this method, the dispatched code handles the response
        // and onLoginSuccess is not called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7428d87ab49b9ccda37973e0997510cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7428d87ab49b9ccda37973e0997510cd");
            return;
        }
        // The cast expects an EPassportApiResponse; its type parameter is not checked at runtime.
        this.handler.onLoginSuccess((EPassportApiResponse) obj2);
    }
}
