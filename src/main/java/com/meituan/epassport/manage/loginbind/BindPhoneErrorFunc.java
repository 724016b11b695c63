/*
 * Maps an incoming Throwable to whatever the presenter's recoverBindError returns, passing along
 * the parameter Map fixed at construction.
 */
package com.meituan.epassport.manage.loginbind;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Func1;

public final class BindPhoneErrorFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPresenterImpl presenter;
    /**
     * Stored once, so every error handled by this instance is recovered with the same Map.
     */
    private final Map params;

    public BindPhoneErrorFunc(BindPresenterImpl presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect = BindPhoneErrorFunc.changeQuickRedirect;
        // If PatchProxy reports a replacement for this method, its result is returned instead of
        // the presenter's.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7538c217ab4fdc9166cf0dcc228bc699", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7538c217ab4fdc9166cf0dcc228bc699");
        }
        return presenter.recoverBindError(params, (Throwable) throwable);
    }

}
