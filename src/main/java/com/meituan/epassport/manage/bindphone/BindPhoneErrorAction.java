/*
 * Adapts the presenter's bind-phone error handling to an RxJava Func1. Each error passed in goes
 * to handleBindPhoneError, together with the request parameters captured at construction, and
 * whatever that method returns becomes the function's result.
 */
package com.meituan.epassport.manage.bindphone;

import unnamed.BindPhonePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Func1;

public final class BindPhoneErrorAction implements Func1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPhonePresenter presenter;
    /**
     * Parameters supplied once in the constructor and reused on every call.
     */
    private final Map params;

    public BindPhoneErrorAction(BindPhonePresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object o) {
        Object[] objArr = {o};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch is installed in changeQuickRedirect, PatchProxy handles the call and its
        // result is returned instead of the presenter's.
        if (PatchProxy.isSupport(objArr, this, redirect, false, "9607cde3a53f54d0e2eefc25d9b55b78", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, redirect, false, "9607cde3a53f54d0e2eefc25d9b55b78");
        }
        // The cast is unchecked, so a non-Throwable argument throws ClassCastException.
        return this.presenter.handleBindPhoneError(this.params, (Throwable) o);
    }
}
