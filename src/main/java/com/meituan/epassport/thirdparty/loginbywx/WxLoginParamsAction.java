/*
 * Hands a parameter map emitted through the RxJava Action1 callback to the WxLoginPresenter's
 * login method, without changing the map.
 */
package com.meituan.epassport.thirdparty.loginbywx;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Action1;

public final class WxLoginParamsAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WxLoginPresenter handler;

    public WxLoginParamsAction(WxLoginPresenter wxlogin) {
        this.handler = wxlogin;
    }

    public void call(Object obj) {
        Object obj2 = obj;
        Object[] objArr = {obj2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "be13f8df2c413e2ba080040347dbecf2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "be13f8df2c413e2ba080040347dbecf2");
            return;
        }
        // The emitted value is cast to a raw Map, so a value of another type throws
        // ClassCastException before login runs. The same map reference is passed on.
        this.handler.login((Map) obj2);
    }
}
