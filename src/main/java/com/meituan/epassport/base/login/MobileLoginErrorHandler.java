/*
 * Turns an error from the mobile login stream into whatever the presenter's recoverMobileLogin()
 * returns. It passes along the parameter map that was fixed at construction.
 */
package com.meituan.epassport.base.login;

import unnamed.EPassportLoginPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Func1;

public final class MobileLoginErrorHandler implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EPassportLoginPresenter presenter;
    /**
     * Captured once and passed unchanged to each recovery call, so every error handled by this
     * instance shares the same map.
     */
    private final Map params;

    public MobileLoginErrorHandler(EPassportLoginPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object t) {
        Object[] args = {t};
        ChangeQuickRedirect changeQuickRedirect = MobileLoginErrorHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bf18477682fdbd0a2ad52cb22f00b0a7", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bf18477682fdbd0a2ad52cb22f00b0a7");
        }
        // The incoming value must be a Throwable, or the cast fails with ClassCastException. The
        // presenter's return value is handed back as this function's result.
        return presenter.recoverMobileLogin(params, (Throwable)t);
    }
}
