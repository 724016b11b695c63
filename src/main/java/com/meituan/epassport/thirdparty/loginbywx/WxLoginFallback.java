/*
 * Turns an error into a replacement result by asking the WxLoginPresenter for one: call passes the
 * map captured at construction, together with the Throwable, to onLoginErrorResume and returns
 * whatever that yields.
 */
package com.meituan.epassport.thirdparty.loginbywx;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Func1;

public final class WxLoginFallback implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WxLoginPresenter handler;
    private final Map params;

    public WxLoginFallback(WxLoginPresenter wxlogin, Map map) {
        this.handler = wxlogin;
        this.params = map;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        Object obj2 = obj;
        Object[] objArr = {obj2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy accepts the call, the patch supplies the return value instead and the
        // presenter is not called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "76ce27313c3cc07036ac61e5ebe18cbf", 4611686018427387904L)) {
            return (Object) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "76ce27313c3cc07036ac61e5ebe18cbf");
        }
        return this.handler.onLoginErrorResume(this.params, (Throwable) obj2);
    }
}
