/*
 * Forwards an error delivered through the RxJava Action1 callback to the WxLoginPresenter given at
 * construction, by calling its onLoginFailure.
 */
package com.meituan.epassport.thirdparty.loginbywx;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class WxLoginFailureAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WxLoginPresenter handler;

    public WxLoginFailureAction(WxLoginPresenter wxlogin) {
        this.handler = wxlogin;
    }

    public void call(Object obj) {
        Object obj2 = obj;
        Object[] objArr = {obj2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport accepts this call, accessDispatch runs in its place and
        // onLoginFailure is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dd658997c5dbe9640219ac6f31bf4e2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dd658997c5dbe9640219ac6f31bf4e2a");
            return;
        }
        // The argument must be a Throwable; any other type throws ClassCastException here.
        this.handler.onLoginFailure((Throwable) obj2);
    }
}
